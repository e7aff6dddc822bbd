package settle;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.GlideImageLoader;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.BusinessInfoResp;
import cn.calsaza.uikit.ui.business.BusinessHomeFragment;

import com.ditie.portal.R;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Builds one page of the newest-settle pager: the business cover, its title and address. A tap
 * opens the business page through the owning home fragment.
 */
public class SettleCoverBuilder {

    private final Context context;
    private final BusinessInfoResp cover;
    private BusinessHomeFragment fragment;

    public SettleCoverBuilder(Context context, BusinessInfoResp cover) {
        this.context = context;
        this.cover = cover;
    }

    /**
     * Without a fragment the page shows but does not react to taps.
     */
    public void setPossessFragment(BusinessHomeFragment fragment) {
        this.fragment = fragment;
    }

    public View build() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_business_settle_title, null, false);
        ImageView coverImage = view.findViewById(R.id.iv_cover);
        TextView titleText = view.findViewById(R.id.tv_title);
        TextView addressText = view.findViewById(R.id.tv_address);
        if (cover == null) {
            return view;
        }
        GlideImageLoader.loadUrl(context, cover.getCover(), 5f, RoundedCornersTransformation.CornerType.ALL,
                0, R.drawable.image_placeholder, coverImage);
        titleText.setText(cover.getTitle());
        if (TextUtils.isEmpty(cover.getAddress())) {
            addressText.setVisibility(View.GONE);
        } else {
            addressText.setText(cover.getAddress());
            addressText.setVisibility(View.VISIBLE);
        }
        view.setOnClickListener(v -> {
            if (CommonUtil.isFastDoubleClick(view) || fragment == null) return;
            fragment.openUrl(cover.getUrl());
        });
        return view;
    }
}
