/*
 * Draws a store marker for the mall map: a pin icon with a name label below it. bindStore hides
 * both parts when there is no store or no name. Otherwise it shows the name, picks the selected or
 * normal pin and sets the label's top margin to 49dp when selected or 30dp when not. getView
 * returns the inflated root.
 */
package cn.calsaza.uikit.ui.mall.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.nativeui.server.resp.MallMapStoreResp;
import cn.calsaza.uikit.base.BaseView;

import app.resource.DrawableRes2;
import app.res3.LayoutIds;
import app.res3.ViewIds;

import app.util.DensityUtil;

public class MallMapStoreLocPointView extends BaseView {
    private ImageView pinIcon;
    private ViewGroup container;
    private TextView nameText;
    private View rootView;

    public MallMapStoreLocPointView(@NonNull Context context) {
        super(context);
    }

    public MallMapStoreLocPointView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MallMapStoreLocPointView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        rootView = View.inflate(context, LayoutIds.mallMapStoreLocPoint, this);
        pinIcon = (ImageView) findView(rootView, ViewIds.storePin);
        container = (ViewGroup) findView(rootView, ViewIds.storeNameLayout);
        nameText = (TextView) findView(rootView, ViewIds.storeName);
    }

    /**
     * Example: a store named "A" with isStoreSelected false shows both views, the normal pin and a
     * 30dp top margin. A null store or an empty name hides both and leaves the previous text and
     * margin in place.
     */
    public void bindStore(@Nullable MallMapStoreResp store, boolean isStoreSelected) {

        if (store == null) {
            container.setVisibility(GONE);
            pinIcon.setVisibility(GONE);
            return;
        }
        String storeName = store.getStoreName();
        if (TextUtils.isEmpty(storeName)) {
            container.setVisibility(GONE);
            pinIcon.setVisibility(GONE);
            return;
        }

        container.setVisibility(VISIBLE);
        pinIcon.setVisibility(VISIBLE);
        nameText.setText(storeName);
        pinIcon.setImageResource(isStoreSelected ? DrawableRes2.storePinSelected : DrawableRes2.storePinNormal);

        // The cast needs the label container's parent to give it margin layout params. Setting the
        // params back makes the new margin take effect in the next layout pass.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
        layoutParams.topMargin = DensityUtil.dpToPx(context, isStoreSelected ? 49f : 30f);
        container.setLayoutParams(layoutParams);
    }


    /**
     * Because the inflate used this view as the root, this returns this view once initView has
     * run, and null before that.
     */
    public View getView() {
        return rootView;
    }
}
