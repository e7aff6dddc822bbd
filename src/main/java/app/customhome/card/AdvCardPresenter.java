/*
 * Builds one advert card view from an AdvResp. createView inflates the card layout and loads the
 * advert image into an AdvTagLayout with rounded corners. Taps go through onAdClick to an optional
 * AdvLinkClickListener, which receives the response's link info. The corner radius is converted
 * from dp to pixels once, in the constructor.
 */
package app.customhome.card;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import app.core.BaseAdItem;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import app.util.DensityUtil;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CustomHomeLinkInfoResp;
import cn.calsaza.nativeui.server.resp.MineAdvCardResp;
import cn.calsaza.uikit.ui.widget.ads.AdvTagLayout;

public class AdvCardPresenter extends BaseAdItem {

    private final Context context;
    private final MineAdvCardResp.AdvResp advResp;
    private float cornerRadius;
    private AdvLinkClickListener linkListener;

    public AdvCardPresenter(Context context, MineAdvCardResp.AdvResp advResp, float cornerRadius) {
        this.context = context;
        this.advResp = advResp;
        // Stored in pixels, so createView passes it to setImageRadius without converting it again.
        this.cornerRadius = DensityUtil.dpToPxFloat(context, cornerRadius);
    }

    private void onAdClick(AdvTagLayout advTagLayout, View v) {
        // Ignores taps that follow too closely on an earlier one; a null advResp yields a null
        // link info.
        if (CommonUtil.isFastDoubleClick(advTagLayout)) {
            return;
        }
        if (linkListener != null) {
            linkListener.onLinkClick(advResp == null ? null : advResp.getLinkInfo());
        }
    }

    @SuppressLint("WrongConstant")
    public View createView() {
        View root = View.inflate(context, LayoutIds.viewAdvCard, null);
        AdvTagLayout advTagLayout = root.findViewById(ViewIds.advTagLayout);

        advTagLayout.setImageRadius(advResp == null ? "" : advResp.getImage(), cornerRadius, false, 3);
        advTagLayout.setOnClickListener(v -> onAdClick(advTagLayout, v));

        return root;
    }

    /**
     * onAdClick reads this field at tap time, so the listener may be set before or after
     * createView.
     */
    public void setLinkListener(AdvLinkClickListener listener) {
        this.linkListener = listener;
    }

    public interface AdvLinkClickListener {
        void onLinkClick(CustomHomeLinkInfoResp linkInfoResp);
    }
}
