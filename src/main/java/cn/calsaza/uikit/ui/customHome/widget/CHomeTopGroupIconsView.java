/*
 * Shows a configurable row of icon buttons in a grid and lays small text badges over the icons.
 * setGroupData removes the previous badges and layout listener, sizes the container and list from
 * dp values in the response, and builds a new layout manager and adapter. It then registers a
 * one-shot global layout listener. Once the list has real height, that listener reads each icon's
 * screen position and calls addTagView to add badge TextViews to the container. A click goes to
 * onItemClick, which shows a preview hint in preview mode and otherwise hands the link to
 * LinkHandler. activity and fragment stay null until setPossessFragment is called.
 */
package cn.calsaza.uikit.ui.customHome.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.nativeui.server.resp.CustomHomeTopBtnGroupResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewCustomHomeTopGroupIconsBinding;
import cn.calsaza.uikit.ui.customHome.CustomHomeFragment;
import cn.calsaza.uikit.ui.customHome.adapter.CHomeTopGroupIconAdapter;
import cn.calsaza.uikit.ui.widget.layoutManager.ScrollGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import app.resource.ViewIds;

import app.common.LinkHandler;

import app.util.AppInfoUtils;
import app.util.DensityUtil;
import app.util.DrawableUtils;

/**
 * 首页顶部图标按钮组
 */
public class CHomeTopGroupIconsView extends BaseBindingView<ViewCustomHomeTopGroupIconsBinding> {
    private CHomeTopGroupIconAdapter adapter;
    private BaseActivity activity;
    private CustomHomeFragment fragment;

    private CustomHomeTopBtnGroupResp groupResp;
    /**
     * The measured height of the first item found with a non-zero height. It is cached across
     * setGroupData calls and never reset.
     */
    private int childHeight;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Badges this view has added to the container, kept so the next setGroupData can remove
     * exactly those and leave the layout's own children in place.
     */
    private final List<View> tagViews = new ArrayList<>();

    public CHomeTopGroupIconsView(@NonNull Context context) {
        super(context);
    }

    public CHomeTopGroupIconsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CHomeTopGroupIconsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    protected ViewCustomHomeTopGroupIconsBinding createBinding() {
        return ViewCustomHomeTopGroupIconsBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * 设置图标组数据
     */
    public void setGroupData(CustomHomeTopBtnGroupResp groupData) {
        // Stored even when the binding is missing. addTagView and its listener read it for the
        // badge's top margin and right edge.
        groupResp = groupData;
        if (getBinding() == null) {
            return;
        }
        // Detaches the previous listener so it cannot add badges for the old data after the new
        // data is bound.
        if (layoutListener != null) {
            getBinding().iconList.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            layoutListener = null;
        }
        for (View tag : tagViews) {
            getBinding().container.removeView(tag);
        }
        tagViews.clear();

        if (groupData == null) {
            getBinding().container.setVisibility(View.GONE);
            return;
        }
        getBinding().container.setVisibility(View.VISIBLE);

        ViewGroup.MarginLayoutParams containerParams = (ViewGroup.MarginLayoutParams) getBinding().container.getLayoutParams();
        containerParams.topMargin = DensityUtil.dp2px(context, groupData.getMarginTop());
        containerParams.height = DensityUtil.dp2px(context, groupData.getHeight());
        getBinding().container.setLayoutParams(containerParams);

        ViewGroup.MarginLayoutParams listParams = (ViewGroup.MarginLayoutParams) getBinding().iconList.getLayoutParams();
        listParams.leftMargin = DensityUtil.dp2px(context, groupData.getHorizontalMargin());
        listParams.rightMargin = DensityUtil.dp2px(context, groupData.getHorizontalMargin());
        getBinding().iconList.setLayoutParams(listParams);

        int column = groupData.getColumn();
        ScrollGridLayoutManager layoutManager = new ScrollGridLayoutManager(context, column);
        getBinding().iconList.setLayoutManager(layoutManager);

        // Divides the width left after both horizontal margins by the column count. For example, a
        // 1080px screen with 12dp margins at density 3 gives (1080 - 72) / 4 = 252px per icon.
        float iconWidth = (float) (BaseActivity.screenWidth - DensityUtil.dp2px(context, groupData.getHorizontalMargin() * 2.0F)) / column;
        adapter = new CHomeTopGroupIconAdapter(context, (int) iconWidth, groupData);
        getBinding().iconList.setAdapter(adapter);
        adapter.setClickListener((position, index, btn)->onItemClick(position, index, btn));

        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (getBinding() == null) {
                    return;
                }

                // Waits until the list has real height, since before that the children have no
                // positions. The listener stays attached until this holds or the list is empty.
                if (getBinding().iconList.getMeasuredHeight() <= 10) {
                    return;
                }

                // Removing itself here means badges are added only once per setGroupData call.
                getBinding().iconList.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // getChildAt(i) returns the i-th child on screen, so this treats child order as
                // adapter order from position 0. Items with no child get no badge.
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    View itemView = getBinding().iconList.getChildAt(i);
                    if (itemView == null) {
                        continue;
                    }

                    int[] location = getIconLocation(i);
                    if (location == null) {
                        continue;
                    }
                    if (childHeight <= 0) {
                        childHeight = itemView.getMeasuredHeight();
                    }

                    float width = 0f;
                    // The badge's horizontal anchor is the icon's left screen x plus half the
                    // configured icon height, converted to pixels.
                    float centerX = location[0] + DensityUtil.dp2px(context, groupData.getIconHeight())/2f;

                    // This holds for every item except the last. The last item keeps a width of 0,
                    // and addTagView does not apply a max width to the last badge.
                    if (i != adapter.getItemCount() - 1 && i + 1 < adapter.getItemCount()) {
                        if (getBinding().iconList.getChildAt(i + 1) == null) {
                            // If the next child or its icon location is missing, this item gets no
                            // badge at all, not one without a width limit.
                            continue;
                        }

                        int[] nextLocation = getIconLocation(i + 1);
                        if (nextLocation == null) {
                            continue;
                        }
                        // The width is the gap from this icon's anchor to the next one's. If it is
                        // zero or negative, as when the next icon starts a new row further left,
                        // it falls back to the distance from the anchor to the screen width minus
                        // one margin.
                        width = (nextLocation[0] + DensityUtil.dp2px(context, groupData.getIconHeight())/2f) - centerX;
                        if (width <= 0) {
                            width = BaseActivity.screenWidth - DensityUtil.dp2px(context, groupData.getHorizontalMargin()) - centerX;
                        }
                    }

                    addTagView(i, (int) centerX, location[1] - DensityUtil.dp2px(context, groupData.getMarginTop()), (int) width);
                }
            }
        };
        getBinding().iconList.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        bindButtons(groupData.getBtnList());
    }

    private int[] getIconLocation(int index) {
        View itemView = getBinding().iconList.getChildAt(index);
        if (itemView == null) {
            return null;
        }
        ImageView iconView = itemView.findViewById(ViewIds.iv_icon);
        int[] imageLoc = new int[2];
        iconView.getLocationOnScreen(imageLoc);
        return imageLoc;
    }

    private void addTagView(int index, int startX, int top, int width) {
        // Adds nothing when the item is null, its tag text is empty, or its show flag is false.
        CustomHomeTopBtnGroupResp.BtnInfo btn = adapter.getItem(index);
        String tagText = btn == null ? "" : btn.getTagText();
        boolean isShowTag = btn == null ? false : btn.isShowTag();
        if (btn == null || TextUtils.isEmpty(tagText) || !isShowTag) {
            return;
        }

        TextView tagView = new TextView(context);
        tagView.setMaxLines(1);
        tagView.setEllipsize(TextUtils.TruncateAt.END);
        tagView.setText(tagText);
        tagView.setGravity(Gravity.CENTER);
        // An empty color string falls back to white. A non-empty string goes to Color.parseColor,
        // which throws on a string it cannot parse.
        tagView.setTextColor(TextUtils.isEmpty(btn.getTagTextColor()) ? Color.WHITE : Color.parseColor(btn.getTagTextColor()));
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
        tagView.setPadding(DensityUtil.dp2px(context, 6f), 0, DensityUtil.dp2px(context, 5f), 0);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dp2px(context, 17f));
        // Offsets the badge by half the gap between the container height and the item height,
        // never below 0, and then adds 3dp. For example, a 240px container and a 180px item give
        // 30 + 9 = 39px. If childHeight is still 0, the offset is half the container height.
        params.topMargin = (int) Math.max(0, groupResp == null ? 0 : ((DensityUtil.dp2px(context, groupResp.getHeight()) - childHeight)/2f)) + DensityUtil.dp2px(context, 3f);

        // 最后一个标签超出屏幕时向左偏移
        if (index == adapter.getItemCount() - 1) {
            if (index - 1 >= 0) {
                if (TextUtils.isEmpty(adapter.getTagTextAt(index-1))) {
                    // Only when the previous item has no tag text. After the badge is measured,
                    // the listener shifts its start left just enough to fit the badge width plus
                    // 11dp before the right margin. For example, with a 1080px screen, a 36px
                    // margin, startX 950 and a 100px badge, the space left is 94px and the badge
                    // needs 133px, so the start becomes 911.
                    tagView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                        @Override
                        public void onGlobalLayout() {
                            tagView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            float rightMargin = groupResp == null ? 0 : groupResp.getHorizontalMargin();
                            float min = BaseActivity.screenWidth - DensityUtil.dp2px(context, rightMargin) - startX;
                            float extra = tagView.getMeasuredWidth() + DensityUtil.dp2px(context, 11f);
                            if (min < extra) {
                                params.setMarginStart((int) (startX - (extra - min)));
                            }
                            else {
                                params.setMarginStart(startX);
                            }
                            tagView.setLayoutParams(params);
                        }
                    });
                    // Applied now so the badge gets measured. Its start margin stays 0 until the
                    // listener above runs and sets it.
                    tagView.setLayoutParams(params);
                }
                else {
                    params.setMarginStart(startX);
                    tagView.setLayoutParams(params);
                }
            }
            else {
                params.setMarginStart(startX);
                tagView.setLayoutParams(params);
            }
        }
        else {
            params.setMarginStart(startX);
            // Caps a badge that is not the last one to the gap up to the next icon, and ellipsizes
            // longer text.
            tagView.setMaxWidth(width);
            tagView.setLayoutParams(params);
        }

        // With no configured background, a fixed red fill is used. Both fills pass the same 8.5
        // corner argument.
        if (!TextUtils.isEmpty(btn.getTagBgColor())) {
            tagView.setBackground(DrawableUtils.createSolidDrawable(context, Color.parseColor(btn.getTagBgColor()), 0f, 0, 8.5f));
        }
        else {
            tagView.setBackground(DrawableUtils.createSolidDrawable(context, Color.parseColor("#FFFB3823"), 0f, 0, 8.5f));
        }
        tagViews.add(tagView);
        getBinding().container.addView(tagView);
    }

    private void onItemClick(int position, int index, CustomHomeTopBtnGroupResp.BtnInfo btnInfo) {
        // The preview check needs an activity. Without one, the click goes straight to the link
        // handler, even in preview mode.
        if (activity != null && AppInfoUtils.isDiyHomePreviewMode(context)) {
            activity.showPreviewHint();
            return;
        }

        // 处理跳转
        LinkHandler.handleFragmentHomeLink(fragment, btnInfo.getLinkInfo(), btnInfo.getLink());
    }

    private void bindButtons(List<CustomHomeTopBtnGroupResp.BtnInfo> btns) {
        if (getBinding() == null) {
            return;
        }
        if (btns == null || btns.isEmpty()) {
            // With no buttons there is nothing to place badges on, so the pending listener is
            // removed and the container is hidden.
            getBinding().iconList.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            getBinding().container.setVisibility(View.GONE);
            return;
        }
        getBinding().container.setVisibility(View.VISIBLE);
        // Items are set after the listener is registered, and the listener then places badges
        // after the layout pass that follows.
        adapter.setItems(btns);
    }

    public void setPossessFragment(CustomHomeFragment fragment) {
        this.fragment = fragment;
        if (fragment != null) {
            // Fragment.getActivity returns null when the fragment is not attached. The cast
            // assumes the host is a BaseActivity. A null fragment leaves the earlier activity in
            // place.
            activity = (BaseActivity) fragment.getActivity();
        }
    }
}
