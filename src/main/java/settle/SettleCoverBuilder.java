/*
 * build inflates a new page on each call and fills it from the business given to the constructor.
 * It wires the page's click to the fragment set by setPossessFragment.
 */
package settle;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ditie.portal.R;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.BusinessInfoResp;
import cn.calsaza.uikit.base.BaseFragment;

/**
 * Builds one page of the "newly settled" carousel of the business directory: the business's cover
 * with its name and address. Tapping the page opens the business through the owning fragment.
 */
public class SettleCoverBuilder {

    private final Context context;
    private final BusinessInfoResp business;
    /**
     * May stay null; the click handler checks it on each tap, so it can be set after build.
     */
    private BaseFragment fragment;

    public SettleCoverBuilder(Context context, BusinessInfoResp business) {
        this.context = context;
        this.business = business;
    }

    public void setPossessFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public View build() {
        View page = LayoutInflater.from(context).inflate(R.layout.item_business_settle_cover_page, null, false);
        ImageView cover = page.findViewById(R.id.iv_settle_cover);
        TextView title = page.findViewById(R.id.tv_settle_title);
        TextView address = page.findViewById(R.id.tv_settle_address);
        // With no business the page comes back unfilled and without a click handler.
        if (business == null) {
            return page;
        }
        // Glide is given the application context, so the load is not tied to the fragment's
        // lifecycle.
        Glide.with(context.getApplicationContext()).load(business.getCover()).into(cover);
        title.setText(business.getTitle());
        address.setText(business.getAddress());
        // An empty or null address hides its line instead of leaving a blank gap.
        address.setVisibility(TextUtils.isEmpty(business.getAddress()) ? View.GONE : View.VISIBLE);
        page.setOnClickListener(v -> {
            if (!CommonUtil.isFastDoubleClick(page) && fragment != null) {
                fragment.openUrl(business.getUrl());
            }
        });
        return page;
    }
}
