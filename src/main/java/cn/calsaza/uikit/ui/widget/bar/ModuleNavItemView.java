/*
 * A bottom navigation item that inflates its own layout and holds two stacked icons, a title and a
 * count badge. A navigation host drives it through the NavigationCallback methods.
 * onNavigationUpdate fills the title and loads both icon images from URLs, and onSelected and
 * onDeselected then switch which icon is shown and the title colour. setBadgeCount is independent
 * of selection and can be called any time after construction.
 */
package cn.calsaza.uikit.ui.widget.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.nativeui.server.resp.BottomNavigationResp;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.resource.ColorRes2;
import app.resource.ViewIds;
import app.resource.LayoutIds;

import app.nav.NavigationCallback;

import app.util.DensityUtil;
import app.util.GlideImageLoader;
import app.util.DrawableUtils;

/**
 * 底部导航按钮
 */
public class ModuleNavItemView extends FrameLayout implements NavigationCallback {

    private final String tag = ModuleNavItemView.class.getSimpleName();

    private FrameLayout container;
    private ImageView selectedIcon;  // 选中状态图标
    private ImageView unselectedIcon;  // 未选中状态图标
    private TextView titleText;      // 标题
    private TextView badgeText;      // 角标

    private Context context;

    public ModuleNavItemView(@NonNull Context context) {
        this(context, null);
    }

    public ModuleNavItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ModuleNavItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Every child view field is assigned here, so all other methods rely on construction
        // having finished. context is stored first because initViews inflates with it.
        initViews();
    }

    /** 初始化 */
    private void initViews() {
        View view = inflate(context, LayoutIds.moduleNavItemView, this);
        container = view.findViewById(ViewIds.navItemContainer);
        titleText = view.findViewById(ViewIds.navItemTitle);
        unselectedIcon = view.findViewById(ViewIds.navItemUnselectedIcon);
        selectedIcon = view.findViewById(ViewIds.navItemSelectedIcon);
        badgeText = view.findViewById(ViewIds.navItemBadge);
    }

    @Override
    public void onDeselected() {
        // This shows the unselected icon with the normal text colour, and onSelected does the reverse.
        // INVISIBLE rather than GONE keeps both icons in the layout, so switching never changes
        // the item's size.
        selectedIcon.setVisibility(View.INVISIBLE);
        unselectedIcon.setVisibility(View.VISIBLE);
        titleText.setTextColor(DrawableUtils.getColor(context, ColorRes2.navItemTextNormal));
    }

    @Override
    public void onSelected() {
        selectedIcon.setVisibility(View.VISIBLE);
        unselectedIcon.setVisibility(View.INVISIBLE);
        titleText.setTextColor(DrawableUtils.getColor(context, ColorRes2.navItemTextSelected));
    }

    @Override
    public void onNavigationUpdate(BottomNavigationResp resp) {
        // A null response leaves the previous title and icons in place instead of clearing them.
        if (resp == null) {
            return;
        }
        titleText.setText(resp.getName());
        // Both images are loaded up front, so a later selection change only switches visibility
        // and never waits for a load.
        GlideImageLoader.loadUrl(context, resp.getSelectedImageUrl(), 0.0F, RoundedCornersTransformation.CornerType.ALL, 20, -1, selectedIcon);
        GlideImageLoader.loadUrl(context, resp.getUnselectedImageUrl(), 0.0F, RoundedCornersTransformation.CornerType.ALL, 20, -1, unselectedIcon);
    }

    /**
     * 设置角标显示
     *
     * @param count 角标数量
     */
    public void setBadgeCount(int count) {
        // Zero or negative counts hide the badge and leave the container width as it was.
        if (count <= 0) {
            badgeText.setVisibility(View.GONE);
            return;
        }
        // A visible badge first sets the container's minimum width to 42dp, converted to pixels
        // for the screen density.
        container.setMinimumWidth(DensityUtil.dpToPx(context, 42.0F));
        // The badge text is capped: 7 shows as "7", 99 as "99", and 100 or more as "99+".
        if (count <= 99) {
            badgeText.setText(String.valueOf(count));
            badgeText.setVisibility(View.VISIBLE);
        } else {
            badgeText.setText("99+");
            badgeText.setVisibility(View.VISIBLE);
        }
    }
}
