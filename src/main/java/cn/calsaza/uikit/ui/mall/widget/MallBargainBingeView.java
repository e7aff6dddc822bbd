/*
 * Builds the bargain block of the mall home from three inputs. setSiteConfig sets the title, the
 * "more" text and the success phrase. setBargainList inflates one goods card per non-null item
 * into a row, and setNicknameList builds one flipping text line per nickname. The success phrase
 * is read when the lines are built, so a configured phrase shows only if setSiteConfig ran before
 * setNicknameList. Card and "more" taps are throttled and handed to the MallBargainListener;
 * without a listener they do nothing.
 */
package cn.calsaza.uikit.ui.mall.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.ditie.portal.R;

import java.util.List;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.MallBargainBingeResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseView;

/**
 * 好物特砍 block of the mall home: the bargain goods in a row, and a flipping line with the names
 * of users who just bargained successfully.
 */
public class MallBargainBingeView extends BaseView {

    private TextView titleView;
    private TextView moreView;
    private ViewFlipper nicknameFlipper;
    private LinearLayout goodsLayout;
    private MallBargainListener listener;
    /**
     * Suffix for every nickname line; replaced only by a non-empty configured value.
     */
    private String successText = "刚刚砍价成功";

    public MallBargainBingeView(@NonNull Context context) {
        super(context);
    }

    public MallBargainBingeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MallBargainBingeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        View view = View.inflate(context, R.layout.view_mall_bargain_binge, this);
        titleView = findView(view, R.id.tv_bargain_title);
        moreView = findView(view, R.id.tv_bargain_more);
        moreView.setOnClickListener(this::onMoreClick);
        nicknameFlipper = findView(view, R.id.vf_bargain_nickname);
        // Lines change every 2500 ms once flipping starts.
        nicknameFlipper.setFlipInterval(2500);
        goodsLayout = findView(view, R.id.layout_bargain_goods);
    }

    public void setOnClickMallBargainListener(MallBargainListener listener) {
        this.listener = listener;
    }

    public void setSiteConfig(TextSiteConfigResp config) {
        if (config == null) {
            return;
        }
        // Unlike the success phrase, the title and "more" texts are applied even when the
        // configured value is empty.
        titleView.setText(config.getTextBargainKuangHuan());
        moreView.setText(config.getTextMore());
        if (!TextUtils.isEmpty(config.getTextBargainSuccessJustNow())) {
            successText = config.getTextBargainSuccessJustNow();
        }
    }

    public void setBargainList(List<MallBargainBingeResp> list) {
        // Cards are cleared first, so a repeated call replaces them. A null list leaves the row
        // empty, but this view is not hidden, unlike the nickname line.
        goodsLayout.removeAllViews();
        if (list == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        for (MallBargainBingeResp item : list) {
            if (item == null) {
                continue;
            }
            View itemView = inflater.inflate(R.layout.item_mall_bargain_binge, goodsLayout, false);
            ImageView cover = itemView.findViewById(R.id.iv_bargain_cover);
            // Loading through the application context ties the image request to the app's
            // lifetime, not to the screen's.
            Glide.with(context.getApplicationContext()).load(item.getCover()).into(cover);
            ((TextView) itemView.findViewById(R.id.tv_bargain_name)).setText(item.getTitle());
            ((TextView) itemView.findViewById(R.id.tv_bargain_price)).setText(item.getSpecialPrice());
            // The listener receives the goods id captured for this card; double taps on the card
            // are dropped.
            itemView.setOnClickListener(v -> {
                if (!CommonUtil.isFastDoubleClick(itemView) && listener != null) {
                    listener.onBargainClick(item.getId());
                }
            });
            goodsLayout.addView(itemView);
        }
    }

    /**
     * One flipping line per nickname; no nickname hides the line.
     */
    public void setNicknameList(Activity activity, List<String> nicknames) {
        // With the host activity gone, the old lines stay untouched.
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        // Flipping stops before the old lines are removed, and startFlipping below resumes it only
        // for two or more lines.
        nicknameFlipper.stopFlipping();
        nicknameFlipper.removeAllViews();
        if (nicknames != null) {
            for (String nickname : nicknames) {
                TextView line = new TextView(activity);
                line.setSingleLine(true);
                line.setGravity(Gravity.CENTER_VERTICAL);
                line.setTextColor(0xFF666666);
                line.setTextSize(12);
                // A nickname "abc" becomes "abc " followed by the current success phrase.
                line.setText(nickname + " " + successText);
                nicknameFlipper.addView(line);
            }
        }
        // No nickname means no line at all.
        nicknameFlipper.setVisibility(nicknameFlipper.getChildCount() == 0 ? GONE : VISIBLE);
        startFlipping();
    }

    public void startFlipping() {
        // Zero or one line stays still.
        if (nicknameFlipper.getChildCount() > 1) {
            nicknameFlipper.startFlipping();
        }
    }

    public void stopFlipping() {
        nicknameFlipper.stopFlipping();
    }

    private void onMoreClick(View v) {
        if (CommonUtil.isFastDoubleClick(moreView)) {
            return;
        }
        if (listener != null) {
            listener.onMoreClick();
        }
    }

    /**
     * Callbacks for a tap on a goods card, with that goods' id, and for a tap on the "more" entry.
     */
    public interface MallBargainListener {
        void onBargainClick(String id);

        void onMoreClick();
    }
}
