/*
 * Builds a clickable row for one top-news item whose title is cut to fit the screen width:
 * inflateView wires clicks to TopNewsListener and calls ellipsizeTitle, which measures with the
 * title view's paint and fills the label format string. setLabel re-trims once the view exists;
 * setTitlePaint only affects the next trim.
 */
package app.news.cards;

import android.content.Context;
import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.core.BaseAdItem;
import app.resources.HomeMakingLayoutIds;
import app.resources.HomeMakingStringIds;
import res.IdRes;

import app.util.DensityUtil;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.model.TopNewsInfo;

public class TopNewsView extends BaseAdItem {

    private Context context;
    private TopNewsInfo news;

    private TopNewsListener listener;

    private TextView titleView;
    private String label;
    private TextPaint titlePaint;

    public void setListener(TopNewsListener listener) {
        this.listener = listener;
    }

    public TopNewsView(@NonNull Context context, TopNewsInfo news) {
        this.context = context;
        // The title appears in the row only if this label holds a format specifier such as %s,
        // since ellipsizeTitle passes it to String.format.
        this.label = context.getString(HomeMakingStringIds.topNewsFormat);
        this.news = news;
    }

    public View inflateView() {
        View view = View.inflate(context, HomeMakingLayoutIds.topNews, null);
        view.setOnClickListener(v -> {
            if (CommonUtil.isFastDoubleClick(view)) {
                return;
            }
            if (listener != null && news != null) {
                listener.onNewsClicked(news);
            }
        });

        titleView = view.findViewById(IdRes.topNewsTitle);
        if (news != null) {
            titleView.setVisibility(View.VISIBLE);
            ellipsizeTitle();
        } else {
            titleView.setVisibility(View.GONE);
        }
        return view;
    }

    public void setLabel(String label) {
        this.label = label;
        ellipsizeTitle();
    }

    private void ellipsizeTitle() {
        if (titleView == null || news == null) {
            return;
        }
        TextPaint textPaint = titleView.getPaint();

        // Space left for the title: screen width minus 60 dp, the width of a fixed text measured
        // with titlePaint (0 if unset) and the label's own width.
        int maxWidth = (int)(BaseActivity.screenWidth - DensityUtil.dip2px(context, 20 * 3) - (titlePaint == null ? 0 : titlePaint.measureText("\u6700\u65b0\u5165\u9a7b"))
                - textPaint.measureText(label));
        int ellipsizeWidth = (int) textPaint.measureText("...");
        String content = news.getTitle();
        int length = content.length();
        // Finds the first prefix wider than maxWidth, then drops the shortest tail at least as
        // wide as "..." and appends "..."; e.g. if the 10th char first overflows and chars 8-9 are
        // wide enough, 8 chars plus "..." remain. A title that fits, or one with no such tail,
        // stays whole.
        for (int end = 1; end <= length; end ++) {
            if (textPaint.measureText(content, 0, end) > maxWidth) {
                for (int i = end - 1; i > 0; i --) {
                    if (textPaint.measureText(content.substring(i, end)) >= ellipsizeWidth) {
                        content = content.substring(0, i) + "...";
                        break;
                    }
                }
                break;
            }
        }
        titleView.setText(String.format(label, content));
    }

    public void setTitlePaint(TextPaint titlePaint) {
        this.titlePaint = titlePaint;
    }

    public interface TopNewsListener {
        void onNewsClicked(TopNewsInfo news);
    }
}
