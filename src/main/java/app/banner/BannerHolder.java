/*
 * Builds one banner item view from a HuoDongResp. createView inflates the item layout, loads the
 * response's cover into its image at a fixed size with rounded corners, and attaches a click
 * handler that passes the response's URL to the listener given through setListener. The listener
 * may be set before or after createView, because the handler reads the field only when a tap
 * arrives.
 */
package app.banner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.callback.StringCallback;
import app.core.BaseAdItem;
import app.util.DensityUtil;
import app.util.GlideImageLoader;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.HuoDongResp;
import cn.calsaza.uikit.base.BaseActivity;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class BannerHolder extends BaseAdItem {
    private final Context context;
    private final HuoDongResp response;
    private StringCallback listener;
    
    public BannerHolder(Context context, HuoDongResp response) {
        this.context = context;
        this.response = response;
    }

    @Override
    public View createView(){
        View itemView = View.inflate(context, LayoutIds.bannerItem, null);

        ImageView imageView = itemView.findViewById(BannerViewIds.bannerImage);

        // Full screen width minus 40dp of side margins
        final int w = BaseActivity.screenWidth-DensityUtil.dp2px(context,40.0F);
        // Fixed height of 181dp, passed together with w as the target size for the cover load.
        final int h = DensityUtil.dp2px(context,181.0F);

        // With a null response the image keeps whatever the layout gives it, but the click handler
        // below is still attached.
        if (null != response) {
            GlideImageLoader.loadUrlSized(context,response.getCover(),w,h,8.0F, RoundedCornersTransformation.CornerType.ALL,22,ImageIds.imageIdB,imageView);
        }

        imageView.setOnClickListener(v -> onImageClick(imageView, v));
    
        return itemView;
    }

    private void onImageClick(ImageView imageView, View v) {
        // Returns early whenever CommonUtil.isFastDoubleClick reports true for this image view, so
        // that tap delivers nothing.
        if (CommonUtil.isFastDoubleClick(imageView)) {
            return;
        }
        // A missing listener or a null response both make the tap do nothing, so neither case
        // throws here.
        if (null != listener && null != response) {
            listener.onString(response.getUrl());
        }
    }

    public void setListener(StringCallback listener) {
        this.listener = listener;
    }
}
