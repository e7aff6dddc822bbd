/*
 * Six clickable tabs, each forwarding to its own method on OnTabSelectionListener. The label
 * setters switch a tab between its plain title and a count or badge text, and change its color to
 * match. The two tab containers are switched by switchLayout so that only one is visible at a
 * time. Titles are loaded in initData and views are found in initView, and the setters dereference
 * the label fields, so initView must have run before any setter is called.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.uikit.base.BaseView;

import app.recruit.res.IdResIds;
import app.recruit.res.StringResIds;
import app.recruit.res.ViewIds;

public class RecruitGeneralLaborHomeTabSelectionView extends BaseView {

    private ViewGroup firstTab;
    private ViewGroup secondTab;
    private ViewGroup thirdTab;
    private ViewGroup fourthTab;
    private ViewGroup fifthTab;
    private ViewGroup sixthTab;
    private ViewGroup primaryLayout;
    private ViewGroup alternateLayout;

    private TextView firstTabLabel;
    private TextView secondTabLabel;
    private TextView thirdTabLabel;
    private TextView fourthTabLabel;
    private TextView fifthTabLabel;
    private TextView sixthTabLabel;

    /**
     * Clicks are dropped while this is null.
     */
    private OnTabSelectionListener listener;

    /**
     * This title is used by both the first and second tab labels.
     */
    private String defaultTabTitle;
    private String thirdTabTitle;
    private String fourthTabTitle;
    private String fifthTabTitle;
    private String sixthTabTitle;


    public RecruitGeneralLaborHomeTabSelectionView(@NonNull Context context) {
        super(context);
    }

    public RecruitGeneralLaborHomeTabSelectionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitGeneralLaborHomeTabSelectionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {
        thirdTabTitle = context.getString(StringResIds.recruit_third_tab_title);
        fourthTabTitle = context.getString(StringResIds.recruit_fourth_tab_title);
        fifthTabTitle = context.getString(StringResIds.recruit_fifth_tab_title);
        sixthTabTitle = context.getString(StringResIds.recruit_sixth_tab_title);

        // Loaded last, but only read by setFirstTabCount and setSecondTabCount.
        defaultTabTitle = context.getString(StringResIds.recruit_default_tab_title);
    }

    @Override
    public void initView() {
        View layout = View.inflate(context, IdResIds.view_recruit_general_labor_home_tab_selection,this);

        // Each tab container gets its own handler, so clicks on the whole area, not just the
        // label, select the tab.
        firstTab = findView(layout,ViewIds.layout_first_tab);
        firstTab.setOnClickListener(this::onFirstTabClick);

        secondTab = findView(layout,ViewIds.layout_second_tab);
        secondTab.setOnClickListener(this::onSecondTabClick);

        thirdTab = findView(layout,ViewIds.layout_third_tab);
        thirdTab.setOnClickListener(this::onThirdTabClick);

        fourthTab = findView(layout,ViewIds.layout_fourth_tab);
        fourthTab.setOnClickListener(this::onFourthTabClick);

        fifthTab = findView(layout,ViewIds.layout_fifth_tab);
        fifthTab.setOnClickListener(this::onFifthTabClick);

        sixthTab = findView(layout,ViewIds.layout_sixth_tab);
        sixthTab.setOnClickListener(this::onSixthTabClick);

        primaryLayout = findView(layout,ViewIds.layout_primary_tabs);
        alternateLayout = findView(layout,ViewIds.layout_alternate_tabs);

        firstTabLabel = findView(layout,ViewIds.tv_first_tab);
        secondTabLabel = findView(layout,ViewIds.tv_second_tab);
        thirdTabLabel = findView(layout,ViewIds.tv_third_tab);
        fourthTabLabel = findView(layout,ViewIds.tv_fourth_tab);
        fifthTabLabel = findView(layout,ViewIds.tv_fifth_tab);
        sixthTabLabel = findView(layout,ViewIds.tv_sixth_tab);

    }

    /**
     * Each handler only notifies the listener; no selected state is kept in this view.
     */
    private void onFirstTabClick(View v){
        if (listener != null){
            listener.onFirstTabSelected();
        }
    }

    private void onSecondTabClick(View v){
        if (listener != null){
            listener.onSecondTabSelected();
        }
    }
    private void onThirdTabClick(View v){
        if (listener != null){
            listener.onThirdTabSelected();
        }
    }
    private void onFourthTabClick(View v){
        if (listener != null){
            listener.onFourthTabSelected();
        }
    }
    private void onFifthTabClick(View v){
        if (listener != null){
            listener.onFifthTabSelected();
        }
    }
    private void onSixthTabClick(View v){
        if (listener != null){
            listener.onSixthTabSelected();
        }
    }

    /**
     * Count 3 shows defaultTabTitle + "(3)" in #256CFA; zero or a negative count shows the plain
     * title in #212121.
     */
    public void setFirstTabCount(int count){
        if (count > 0){
            firstTabLabel.setText(defaultTabTitle + "(" + count + ")");
            firstTabLabel.setTextColor(Color.parseColor("#256CFA"));
        } else {
            firstTabLabel.setText(defaultTabTitle);
            firstTabLabel.setTextColor(Color.parseColor("#212121"));
        }
    }
    public void setThirdTabCount(int count){
        if (count > 0){
            thirdTabLabel.setText(thirdTabTitle + "(" + count + ")");
            thirdTabLabel.setTextColor(Color.parseColor("#256CFA"));
        } else {
            thirdTabLabel.setText(thirdTabTitle);
            thirdTabLabel.setTextColor(Color.parseColor("#212121"));
        }
    }
    /**
     * This applies the same rules as the first tab, with the same base title.
     */
    public void setSecondTabCount(int count){
        if (count > 0){
            secondTabLabel.setText(defaultTabTitle + "(" + count + ")");
            secondTabLabel.setTextColor(Color.parseColor("#256CFA"));
        } else {
            secondTabLabel.setText(defaultTabTitle);
            secondTabLabel.setTextColor(Color.parseColor("#212121"));
        }
    }
    /**
     * When count > 0 the badge text replaces the title entirely, so count only decides which text
     * is shown and is never displayed.
     */
    public void setFourthTabBadge(int count,String badge){
        if (count > 0){
            fourthTabLabel.setText(badge);
            fourthTabLabel.setTextColor(Color.parseColor("#256CFA"));
        } else {
            fourthTabLabel.setText(fourthTabTitle);
            fourthTabLabel.setTextColor(Color.parseColor("#212121"));
        }
    }
    public void setFifthTabBadge(int count,String badge){
        if (count > 0){
            fifthTabLabel.setText(badge);
            fifthTabLabel.setTextColor(Color.parseColor("#256CFA"));
        } else {
            fifthTabLabel.setText(fifthTabTitle);
            fifthTabLabel.setTextColor(Color.parseColor("#212121"));
        }
    }
    /**
     * The choice depends only on the badge: null or "" shows the plain title in #212121, and any
     * other text shows the badge in #256CFA.
     */
    public void setSixthTabBadge(String badge){
        if (!TextUtils.isEmpty(badge)){
            sixthTabLabel.setText(badge);
            sixthTabLabel.setTextColor(Color.parseColor("#256CFA"));
        } else {
            sixthTabLabel.setText(sixthTabTitle);
            sixthTabLabel.setTextColor(Color.parseColor("#212121"));
        }
    }


    /**
     * One container is hidden before the other is shown, so after the call exactly one is visible.
     */
    public void switchLayout(boolean usePrimaryLayout){
        if (usePrimaryLayout) {
            alternateLayout.setVisibility(GONE);
            primaryLayout.setVisibility(VISIBLE);
        } else {
            primaryLayout.setVisibility(GONE);
            alternateLayout.setVisibility(VISIBLE);
        }
    }

    public void setOnClickTabSelectionListener(OnTabSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * The host implements one method per tab, and this view calls it on each tap.
     */
    public interface OnTabSelectionListener {
        void onFirstTabSelected();
        void onSecondTabSelected();
        void onThirdTabSelected();
        void onFourthTabSelected();
        void onFifthTabSelected();
        void onSixthTabSelected();
    }
}
