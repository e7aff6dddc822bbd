/*
 * A search header that holds two bars with the same recruitment/job tab pair, a normal bar and a
 * sticky bar, plus option views, paired rows and two count labels. initView reads the titles
 * loaded in initData, so initData has to run first; it starts both bars with recruitment selected.
 * The host switches bars through setTabMode, sets row visibility through showTabRow and
 * showStickyRow, and pushes counts through setRecruitmentCount and setJobCount. Every tab and
 * option click goes to the one TabSelectionListener. While no listener is set, option clicks do
 * nothing and tab clicks only update views.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.recruit.res.IdResIds;
import app.recruit.res.StringResIds;
import app.recruit.res.ViewIds;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.base.BaseView;

/**
 * Search header with a recruitment/job tab pair, option rows and a sticky copy of the tabs. Tab
 * clicks keep the normal and sticky tabs selected together and report onRecruitmentTabSelected
 * or onJobTabSelected.
 */
public class RecruitGeneralLaborSearchTabSelectionView extends BaseView {
    private RecruitGeneralLaborHomeTabView recruitmentTab;
    private RecruitGeneralLaborHomeTabView jobTab;
    private ViewGroup option4View;
    private ViewGroup option5View;
    private ViewGroup option2View;
    private ViewGroup option1View;
    private ViewGroup option3View;
    private ViewGroup option6View;
    private ViewGroup normalTabBar;
    private RecruitGeneralLaborHomeTabStickyView stickyRecruitmentTab;
    private RecruitGeneralLaborHomeTabStickyView stickyJobTab;
    private ViewGroup stickyTabBar;
    private ViewGroup recruitmentRow;
    private ViewGroup jobRow;
    private TextView recruitmentCountView;
    private TextView jobCountView;
    /**
     * Null until setOnClickTabSelectionListener is called. Every click handler checks it before
     * calling.
     */
    private TabSelectionListener tabSelectionListener;


    /**
     * Loaded from string resources in initData. Only setTabMode uses the alt titles, and only for
     * the sticky tabs. The two labels prefix the count texts.
     */
    private String jobTitle;
    private String recruitmentTitle;
    private String jobAltTitle;
    private String recruitmentAltTitle;
    private String jobLabel;
    private String recruitmentLabel;

    /**
     * Unlike recruitmentRow and jobRow, these sticky rows get click listeners: the recruitment row
     * reports onOption9 and the job row reports onOption7.
     */
    private ViewGroup stickyRecruitmentRow;
    private ViewGroup stickyJobRow;


    public RecruitGeneralLaborSearchTabSelectionView(@NonNull Context context) {
        super(context);
    }

    public RecruitGeneralLaborSearchTabSelectionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitGeneralLaborSearchTabSelectionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {
        recruitmentTitle = context.getString(StringResIds.recruitmentTabTitle);
        jobTitle = context.getString(StringResIds.jobTabTitle);
        recruitmentAltTitle = context.getString(StringResIds.recruitmentTabAltTitle);
        jobAltTitle = context.getString(StringResIds.jobTabAltTitle);
        recruitmentLabel = context.getString(StringResIds.recruitmentCountLabel);
        jobLabel = context.getString(StringResIds.jobCountLabel);
    }

    @Override
    public void initView() {
        View root = View.inflate(context, IdResIds.searchTabSelection, this);
        normalTabBar = findView(root, ViewIds.normalTabBar);
        recruitmentTab = findView(root, ViewIds.recruitmentTab);
        // Starts with recruitment selected and job unselected in both bars, so the two bars agree
        // from the start.
        recruitmentTab.setTitleAndSelect(recruitmentTitle, true);
        recruitmentTab.setOnClickListener(this::onRecruitmentTabClick);
        jobTab = findView(root, ViewIds.jobTab);
        jobTab.setTitleAndSelect(jobTitle, false);
        jobTab.setOnClickListener(this::onJobTabClick);
        option4View = findView(root, ViewIds.option4);
        option4View.setOnClickListener(this::onOption4Click);
        option5View = findView(root, ViewIds.option5);
        option5View.setOnClickListener(this::onOption5Click);
        option2View = findView(root, ViewIds.option2);
        option2View.setOnClickListener(this::onOption2Click);
        option1View = findView(root, ViewIds.option1);
        option1View.setOnClickListener(this::onOption1Click);
        option3View = findView(root, ViewIds.option3);
        option3View.setOnClickListener(this::onOption3Click);
        option6View = findView(root, ViewIds.option6);
        option6View.setOnClickListener(this::onOption6Click);
        stickyTabBar = findView(root, ViewIds.stickyTabBar);
        stickyRecruitmentTab = findView(root, ViewIds.stickyRecruitmentTab);
        stickyRecruitmentTab.setTitleAndSelect(recruitmentTitle, true);
        stickyRecruitmentTab.setOnClickListener(this::onRecruitmentStickyClick);
        stickyJobTab = findView(root, ViewIds.stickyJobTab);
        stickyJobTab.setTitleAndSelect(jobTitle, false);
        stickyJobTab.setOnClickListener(this::onJobStickyClick);
        stickyJobRow = findView(root, ViewIds.stickyJobRow);
        stickyJobRow.setOnClickListener(this::onOption7Click);
        stickyRecruitmentRow = findView(root, ViewIds.stickyRecruitmentRow);
        stickyRecruitmentRow.setOnClickListener(this::onOption9Click);
        recruitmentRow = findView(root, ViewIds.recruitmentRow);
        jobRow = findView(root, ViewIds.jobRow);
        recruitmentCountView = findView(root, ViewIds.recruitmentCount);
        jobCountView = findView(root, ViewIds.jobCount);
    }

    /**
     * isSticky chooses which bar is shown and hides the other. Only in sticky mode are the sticky
     * tab names changed: alternate false gives the alt titles and true gives the normal titles.
     * Normal tab names are never touched here. Both row pairs then follow isRecruitment in either
     * mode. Example: (true, false, false) shows the sticky bar with alt titles and the job rows.
     */
    public void setTabMode(boolean isSticky, boolean alternate, boolean isRecruitment) {
        if (isSticky) {
            stickyTabBar.setVisibility(VISIBLE);
            normalTabBar.setVisibility(GONE);
            if (!alternate) {
                stickyRecruitmentTab.setName(recruitmentAltTitle);
                stickyJobTab.setName(jobAltTitle);
            } else {
                stickyRecruitmentTab.setName(recruitmentTitle);
                stickyJobTab.setName(jobTitle);
            }

        } else {
            normalTabBar.setVisibility(VISIBLE);
            stickyTabBar.setVisibility(GONE);
        }
        showStickyRow(isRecruitment);
        showTabRow(isRecruitment);
    }

    public void setOnClickTabSelectionListener(TabSelectionListener listener) {
        tabSelectionListener = listener;
    }

    /**
     * Updates both recruitment tabs but not the job tabs, so a full switch needs
     * setJobSearchTabSelectStatus as well. Only the normal rows follow, through showTabRow; the
     * sticky rows are left as they are.
     */
    public void setRecruitmentTabSelectStatus(boolean isSelect) {
        recruitmentTab.setSelectStatus(isSelect);
        stickyRecruitmentTab.setSelectStatus(isSelect);
        showTabRow(isSelect);
    }

    /**
     * showTabRow gets the negation: selecting job shows the job row, and deselecting it shows the
     * recruitment row.
     */
    public void setJobSearchTabSelectStatus(boolean isSelect) {
        jobTab.setSelectStatus(isSelect);
        stickyJobTab.setSelectStatus(isSelect);
        showTabRow(!isSelect);
    }

    /**
     * A positive count is added in parentheses and shown in the first color, e.g. 12 gives the
     * label followed by "(12)". Zero or a negative count shows the label alone in the second
     * color.
     */
    public void setRecruitmentCount(int recruitmentCount) {
        if (recruitmentCount > 0) {
            recruitmentCountView.setText(recruitmentLabel + "(" + recruitmentCount + ")");
            recruitmentCountView.setTextColor(Color.parseColor("#256CFA"));
        } else {
            recruitmentCountView.setText(recruitmentLabel);
            recruitmentCountView.setTextColor(Color.parseColor("#212121"));
        }
    }

    public void setJobCount(int jobCount) {
        if (jobCount > 0) {
            jobCountView.setText(jobLabel + "(" + jobCount + ")");
            jobCountView.setTextColor(Color.parseColor("#256CFA"));
        } else {
            jobCountView.setText(jobLabel);
            jobCountView.setTextColor(Color.parseColor("#212121"));
        }
    }

    /**
     * After each call exactly one of the two sticky rows is visible.
     */
    public void showStickyRow(boolean isRecruitment) {
        if (isRecruitment) {
            stickyRecruitmentRow.setVisibility(VISIBLE);
            stickyJobRow.setVisibility(GONE);
        } else {
            stickyJobRow.setVisibility(VISIBLE);
            stickyRecruitmentRow.setVisibility(GONE);
        }
    }

    /**
     * After each call exactly one of the two normal rows is visible.
     */
    public void showTabRow(boolean isRecruitment) {
        if (isRecruitment) {
            jobRow.setVisibility(GONE);
            recruitmentRow.setVisibility(VISIBLE);
        } else {
            recruitmentRow.setVisibility(GONE);
            jobRow.setVisibility(VISIBLE);
        }
    }

    /**
     * Option handlers have no fast-double-click check, unlike the tab handlers, and do nothing
     * without a listener.
     */
    private void onOption4Click(View v) {
        if (tabSelectionListener != null) {
            tabSelectionListener.onOption4();
        }
    }

    private void onOption5Click(View v) {
        if (tabSelectionListener != null) {
            tabSelectionListener.onOption5();
        }
    }


    private void onOption2Click(View v) {
        if (tabSelectionListener != null) {
            tabSelectionListener.onOption2();
        }
    }

    private void onOption1Click(View v) {
        if (tabSelectionListener != null) {
            tabSelectionListener.onOption1();
        }
    }

    private void onOption3Click(View v) {
        if (tabSelectionListener != null) {
            tabSelectionListener.onOption3();
        }
    }

    private void onOption6Click(View v) {
        if (tabSelectionListener != null) {
            tabSelectionListener.onOption6();
        }
    }

    private void onOption7Click(View v) {
        if (tabSelectionListener != null) {
            tabSelectionListener.onOption7();
        }
    }

    /**
     * All four tabs are updated so both bars show recruitment selected. Only the normal rows
     * switch, so the sticky rows keep their state until setTabMode or showStickyRow is called.
     */
    private void onRecruitmentTabClick(View v) {
        if (CommonUtil.isFastDoubleClick(recruitmentTab)) {
            return;
        }
        recruitmentTab.setSelectStatus(true);
        jobTab.setSelectStatus(false);
        stickyRecruitmentTab.setSelectStatus(true);
        stickyJobTab.setSelectStatus(false);
        showTabRow(true);
        if (tabSelectionListener != null) {
            tabSelectionListener.onRecruitmentTabSelected();
        }
    }

    private void onJobTabClick(View v) {
        if (CommonUtil.isFastDoubleClick(jobTab)) {
            return;
        }
        jobTab.setSelectStatus(true);
        recruitmentTab.setSelectStatus(false);
        stickyJobTab.setSelectStatus(true);
        stickyRecruitmentTab.setSelectStatus(false);
        showTabRow(false);
        if (tabSelectionListener != null) {
            tabSelectionListener.onJobTabSelected();
        }
    }

    /**
     * Mirrors the normal-bar click, but only the sticky rows switch. The listener gets the same
     * onRecruitmentTabSelected as from the normal bar, so it cannot tell which bar was tapped.
     */
    private void onRecruitmentStickyClick(View v) {
        if (CommonUtil.isFastDoubleClick(stickyRecruitmentTab)) {
            return;
        }
        recruitmentTab.setSelectStatus(true);
        jobTab.setSelectStatus(false);
        stickyRecruitmentTab.setSelectStatus(true);
        stickyJobTab.setSelectStatus(false);
        showStickyRow(true);
        if (tabSelectionListener != null) {
            tabSelectionListener.onRecruitmentTabSelected();
        }
    }

    /**
     * Selects job in both bars and switches only the sticky rows; the listener gets the same
     * onJobTabSelected as from the normal job tab.
     */
    private void onJobStickyClick(View v) {
        if (CommonUtil.isFastDoubleClick(stickyJobTab)) {
            return;
        }
        jobTab.setSelectStatus(true);
        recruitmentTab.setSelectStatus(false);
        stickyJobTab.setSelectStatus(true);
        stickyRecruitmentTab.setSelectStatus(false);
        showStickyRow(false);
        if (tabSelectionListener != null) {
            tabSelectionListener.onJobTabSelected();
        }
    }

    private void onOption9Click(View v) {
        if (tabSelectionListener != null) {
            tabSelectionListener.onOption9();
        }
    }


    /**
     * onOption1 to onOption6 come from option1View to option6View, and onOption7 and onOption9
     * come from the sticky job and recruitment rows. The two tab callbacks fire from either bar.
     */
    public interface TabSelectionListener {
        void onOption1();

        void onOption2();

        void onOption3();

        void onOption4();

        void onOption5();

        void onOption6();

        void onOption7();

        void onJobTabSelected();

        void onOption9();

        void onRecruitmentTabSelected();
    }
}
