/*
 * Drop-down list of three sort options shown over a mask. selectSort builds the options in the
 * order 1, 3, 2, using the texts loaded in initData, hands them to the adapter and marks the one
 * matching the requested sort. Tapping a row hides the list and reports that row's sort code and
 * name to the listener. Tapping the mask only hides the list. show and hide slide the RecyclerView
 * and fade the mask, and toggle picks between them by whether the view is GONE.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.model.TakeoutSortCategory;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitListSortAdapter;

import java.util.ArrayList;
import java.util.List;

import app.recruit.res.IdResIds;
import app.recruit.res.StringResIds;
import app.recruit.res.ViewIds;

import app.util.DensityUtil;

public class RecruitPositionListSortExpandView extends BaseView {
    private String option1Text;
    private String option2Text;
    private String option3Text;
    private View mask;
    private RecyclerView recyclerView;
    private RecruitListSortAdapter adapter;
    private int expandHeight;

    public interface OnPositionSortListener {
        void onSortSelected(int sort, String sortName);
    }

    private OnPositionSortListener listener;

    /**
     * Hides the list before notifying. A null category still hides the list but sends no callback.
     */
    private void onCategoryClick(int position, int clickedPosition, TakeoutSortCategory category) {
        hide();
        if (listener != null && category != null) listener.onSortSelected(category.getSort(), category.getCategoryName());
    }

    private void onMaskClick(View view) {
        hide();
    }

    public RecruitPositionListSortExpandView(@NonNull Context context) {
        this(context, null);
    }

    public RecruitPositionListSortExpandView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecruitPositionListSortExpandView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {
        option1Text = context.getString(StringResIds.sortDefaultText);
        option3Text = context.getString(StringResIds.sortCode3Text);
        option2Text = context.getString(StringResIds.sortCode2Text);
        expandHeight = DensityUtil.dpToPx(context, 165f);
    }

    @Override
    public void initView() {
        View root = View.inflate(context, IdResIds.positionSortExpandLayout, this);
        recyclerView = findView(root, ViewIds.sortRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new RecruitListSortAdapter(context);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(this::onCategoryClick);
        mask = findView(root, ViewIds.maskView);
        mask.setOnClickListener(this::onMaskClick);
    }

    /**
     * Slides the list up by its own height over 200 ms while the mask fades over 150 ms. The view
     * is set GONE only when the mask fade ends.
     */
    public void hide() {
        TranslateAnimation hide = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF,
                -1
        );
        hide.setDuration(200);
        recyclerView.startAnimation(hide);

        AlphaAnimation hideMask = new AlphaAnimation(1f, 0f);
        hideMask.setDuration(150);
        hideMask.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        mask.startAnimation(hideMask);
    }

    public void show() {
        // The view is made visible before the animations start, so the slide down from -1 to 0 is
        // drawn.
        setVisibility(View.VISIBLE);
        TranslateAnimation show = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF,
                -1, Animation.RELATIVE_TO_SELF,
                0
        );
        show.setDuration(200);
        recyclerView.startAnimation(show);

        AlphaAnimation showMask = new AlphaAnimation(0f, 1f);
        showMask.setDuration(150);
        mask.startAnimation(showMask);
    }

    /**
     * Rebuilds the option list on every call, so the row positions are always 0 for sort 1, 1 for
     * sort 3 and 2 for sort 2.
     */
    public void selectSort(int sort) {
        List<TakeoutSortCategory> list = new ArrayList<>();
        list.add(new TakeoutSortCategory(1, option1Text));
        list.add(new TakeoutSortCategory(3, option3Text));
        list.add(new TakeoutSortCategory(2, option2Text));
        adapter.setItems(list);
        // Values below 1 fall back to the default sort 1; for example, 0 or -2 mark row 0. A value
        // that matches no option, such as 4, ends the loop with no row marked and no callback.
        int targetSort = Math.max(sort, 1);
        for (int i = 0; i < list.size(); i++) {
            TakeoutSortCategory category = list.get(i);
            if (category != null && targetSort == category.getSort()) {
                adapter.setSelectedPosition(i);
                // Only a non-default sort is reported, so restoring the default does not fire the
                // listener. For sort 3, the listener receives 3 and the sort-code-3 text.
                if (listener != null && targetSort != 1) listener.onSortSelected(category.getSort(), category.getCategoryName());
                break;
            }
        }
    }

    public void resetAdapter() {
        // Does nothing until initView has created the adapter.
        if (adapter != null) adapter.clearSelection();
    }

    public void toggle() {
        if (getVisibility() == GONE)
            show();
        else
            hide();
    }

    public void setOnClickPositionSortListener(OnPositionSortListener listener) {
        this.listener = listener;
    }
}
