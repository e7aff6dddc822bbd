/*
 * Shows a single commodity image as the right-hand part of a commodity group card and reports a
 * tap as the item's url. createView inflates the layout, and bindView loads the cover and attaches
 * a click handler that filters rapid repeat taps before calling the callback.
 */
package app.customhome.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import app.callback.StringCallback;
import app.core.BaseAdItem;
import app.recruit.res.DrawableIds;
import app.util.GlideImageLoader;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomeCommodityGroupItemResp;
import cn.calsaza.uikit.databinding.ViewCustomHomeCommodityGroupStyle1RightPresenterBinding;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 自定义首页商品组右侧栏 presenter
 */
public class CommodityItemPresenter extends BaseAdItem {
    private CustomHomeCommodityGroupItemResp item;
    private final Context context;
    private StringCallback listener;

    public CommodityItemPresenter(Context context, CustomHomeCommodityGroupItemResp item, StringCallback listener) {
        this.context = context;
        this.item = item;
        this.listener = listener;
    }

    public View createView() {
        ViewCustomHomeCommodityGroupStyle1RightPresenterBinding binding = ViewCustomHomeCommodityGroupStyle1RightPresenterBinding.inflate(LayoutInflater.from(context), null, false);
        bindView(binding);
        return binding.getRoot();
    }


    private void bindView(@NonNull ViewCustomHomeCommodityGroupStyle1RightPresenterBinding binding) {
        // Passes the cover url, a 4f corner radius on all corners and the placeholder drawable to
        // the loader for binding.image. The item is dereferenced here, so it must not be null.
        GlideImageLoader.loadUrl(context, item.getCover(), 4f, RoundedCornersTransformation.CornerType.ALL, 22, DrawableIds.imagePlaceholder, binding.image);
        binding.image.setOnClickListener(v -> onClick(binding, v));
    }

    /**
     * 点击事件
     */
    private void onClick(ViewCustomHomeCommodityGroupStyle1RightPresenterBinding binding, View v) {
        if (binding == null) return;
        // A tap caught by the fast double click check is ignored, so a quick second tap does not
        // fire the callback again.
        if (CommonUtil.isFastDoubleClick(binding.image)) {
            return;
        }
        // A null callback makes the tap a no-op; otherwise the callback receives only the item's
        // url.
        if (listener != null) {
            listener.onString(item.getUrl());
        }
    }
}
