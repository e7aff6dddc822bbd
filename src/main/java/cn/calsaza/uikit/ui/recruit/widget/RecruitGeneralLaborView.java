/*
 * A home-page card that shows recruitment entries in a horizontal list with three buttons around
 * it. initData reads the default button captions, and initView inflates the layout and wires every
 * click. The left, right and "more" buttons all open the same hall screen, and an item tap opens
 * that entry's detail screen. Both kinds of navigation need setPossessFragment to have been called
 * first; without it the taps do nothing. setData either hides the whole card or fills the list and
 * swaps the loading view for the list.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.recruit.res.ColorResIds;
import app.recruit.res.IdResIds;
import res.LayoutResIds;
import app.recruit.res.StringResIds;
import app.util.PaintFactory;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitGeneralLaborResp;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.base.BaseView;
import cn.calsaza.uikit.ui.recruit.RecruitGeneralLaborHomeActivity;
import cn.calsaza.uikit.ui.recruit.RecruitGeneralLaborRecruitmentDetailActivity;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitGeneralLaborAdapter;
import cn.calsaza.uikit.ui.widget.LoadingView;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.List;

/**
 * 招工 - 普工
 */
public class RecruitGeneralLaborView extends BaseView {

    //左右两个按钮
    private TextView leftTextView, rightTextView;

    //查看更多
    private TextView moreTextView;

    //列表
    private RecyclerView recyclerView;

    //适配器
    private RecruitGeneralLaborAdapter adapter;

    //加载中
    private LoadingView loadingView;

    //默认左边按钮显示文字
    private String defaultLeftText;

    //默认右边按钮显示文字
    private String defaultRightText;

    //持有该组件的父类 fragment
    private BaseFragment possessFragment;

    @Override
    public void initData() {
        //默认 左边按钮文字
        defaultLeftText = context.getString(StringResIds.LABOR_LEFT_TEXT);

        //默认 右边按钮文字
        defaultRightText = context.getString(StringResIds.LABOR_RIGHT_TEXT);
    }

    @Override
    public void initView() {
        View view = View.inflate(context, LayoutResIds.LAYOUT_RECRUIT_GENERAL_LABOR, this);
        //左边按钮
        leftTextView = findView(view, IdResIds.VIEW_ID_SHARE);
        // Each of the three buttons checks fast double clicks against its own view, so a quick tap
        // on one does not block a tap on another.
        leftTextView.setOnClickListener(this::onLeftTextClick);

        //右边按钮
        rightTextView = (TextView) findView(view, IdResIds.VIEW_ID_ADD_RECRUITMENT);
        rightTextView.setOnClickListener(this::onRightTextClick);

        //查看更多
        moreTextView = findView(view, IdResIds.VIEW_ID_MORE);
        moreTextView.setOnClickListener(this::onMoreTextClick);

        //列表
        recyclerView = findView(view, IdResIds.VIEW_ID_LIST);
        // The list scrolls sideways, so the item decoration below draws vertical dividers between
        // neighbouring items.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        //设置分割线
        RecyclerView.ItemDecoration itemDecoration = new VerticalDividerItemDecoration.Builder(context)
                .paint(PaintFactory.createStrokePaintFromRes(context, ColorResIds.colorDivider, 5.0F))
                .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorResIds.colorDivider, 10.0F))
                .showLastDivider(true)
                .build();
        // The dividers use 5.0F stroke paints in the divider colour and a 10.0F paint for the
        // edge. showLastDivider(true) asks the decoration to also draw after the last item.
        recyclerView.addItemDecoration(itemDecoration);

        //设置适配器
        adapter = new RecruitGeneralLaborAdapter(context);
        recyclerView.setAdapter(adapter);

        //设置item点击事件
        adapter.setListener(this::openRecruitmentDetail);

        // The loading view stays visible until the first non-empty setData call hides it.
        loadingView = findView(view, IdResIds.VIEW_ID_LOADING);
    }

    /**
     * 左边文字 点击事件
     * @param v View
     */
    private void onLeftTextClick(View v) {
        //防双击
        if (CommonUtil.isFastDoubleClick(leftTextView)) {
            return;
        }

        // The left button has no screen of its own and leads to the same place as the other two
        // buttons.
        openHome();
    }

    /**
     * 右边文字 点击事件
     * @param v View
     */
    private void onRightTextClick(View v) {
        //防双击
        if (CommonUtil.isFastDoubleClick(rightTextView)) {
            return;
        }

        // The right button opens the hall exactly as the left one does; only the captions set by
        // setButtonText tell the two apart.
        openHome();
    }

    /**
     * 查看更多 点击事件
     * @param v View
     */
    private void onMoreTextClick(View v) {
        //防双击
        if (CommonUtil.isFastDoubleClick(moreTextView)) {
            return;
        }

        openHome();
    }

    /**
     * item 点击事件 打开招聘详情
     * @param section 第几节
     * @param position 子项第几个
     * @param resp 招聘信息
     */
    private void openRecruitmentDetail(int section, int position, RecruitGeneralLaborResp resp) {
        // When no fragment is attached the tap is silently dropped. Otherwise only the entry's id
        // is passed on to the detail screen.
        if (possessFragment != null) {
            RecruitGeneralLaborRecruitmentDetailActivity.open(possessFragment.getActivity(), resp.getId());
        }
    }

    /**
     * 打开招工大厅
     */
    private void openHome() {
        if (possessFragment != null) {
            // Every button path ends here and passes true to the hall screen's opener.
            RecruitGeneralLaborHomeActivity.open(possessFragment.getActivity(), true);
        }
    }

    /**
     * 隐藏加载中视图 显示列表
     */
    private void hideLoading() {
        // The method is idempotent: once the loading view is GONE it returns early, so later
        // setData calls leave the list's visibility alone.
        if (loadingView == null) {
            return;
        }

        //已经隐藏了不处理
        if (View.GONE == loadingView.getVisibility()) {
            return;
        }

        loadingView.setVisibility(View.GONE);
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置loading显示加载成功的招聘
     * @param data 招聘信息
     */
    public void setData(List<RecruitGeneralLaborResp> data) {
        // A null or empty list hides the whole card rather than showing an empty row, and the
        // loading view is left as it was.
        if (data == null || data.isEmpty()) {
            this.setVisibility(View.GONE);
            return;
        }

        this.setVisibility(View.VISIBLE);

        // Items go into the adapter before the loading view is hidden, so the list appears already
        // filled.
        adapter.setItems(data);
        hideLoading();
    }

    /**
     * 设置按钮显示文字 为空时用默认文字
     * @param storeValue 左边按钮文字
     * @param busForValue 右边按钮文字
     */
    public void setButtonText(String storeValue, String busForValue) {
        // Null and "" both fall back to the defaults from initData; for example,
        // setButtonText(null, "Post") shows the default left caption and "Post". The method must
        // run after initView, because both text views are used without a null check.
        leftTextView.setText(TextUtils.isEmpty(storeValue) ? defaultLeftText : storeValue);
        rightTextView.setText(TextUtils.isEmpty(busForValue) ? defaultRightText : busForValue);
    }

    /**
     * Navigation only works after this call; until then possessFragment is null and every click
     * handler returns without doing anything.
     */
    public void setPossessFragment(BaseFragment possessFragment) {
        this.possessFragment = possessFragment;
    }

    public RecruitGeneralLaborView(@NonNull Context context) {
        super(context);
    }

    public RecruitGeneralLaborView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitGeneralLaborView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
