/*
 * Builds a vertical column of two single-line text views, top item first, each cut off with an
 * ellipsis at its end. Each line has its own click handler, which passes its item to the listener.
 */
package section;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.core.BaseAdItem;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.model.TopNewsInfo;

import com.ditie.portal.R;

/**
 * Compact page of the headline flipper: up to two news titles, one per line, each with its type
 * in front and no thumbnail. A missing item leaves its line empty.
 */
public class TopNewsSectionCompact extends BaseAdItem {

    public interface OnNewsClickListener {
        void onNewsClick(TopNewsInfo newsInfo);
    }

    private final Context context;
    private final TopNewsInfo topNews;
    private final TopNewsInfo bottomNews;
    /**
     * Read when a line is tapped, not when it is built, so setListener may be called before or
     * after buildView.
     */
    private OnNewsClickListener listener;

    public TopNewsSectionCompact(@NonNull Context context, TopNewsInfo topNews, TopNewsInfo bottomNews) {
        this.context = context;
        this.topNews = topNews;
        this.bottomNews = bottomNews;
    }

    public View buildView() {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(line(topNews));
        column.addView(line(bottomNews));
        return column;
    }

    private TextView line(TopNewsInfo news) {
        TextView text = new TextView(context);
        text.setSingleLine(true);
        text.setEllipsize(TextUtils.TruncateAt.END);
        if (news == null) {
            // INVISIBLE rather than GONE keeps the empty line's height, so a lone bottom item
            // still sits on the second line.
            text.setVisibility(View.INVISIBLE);
            return text;
        }
        // A null title becomes an empty string before Html.fromHtml parses its markup.
        CharSequence title = Html.fromHtml(news.getTitle() == null ? "" : news.getTitle());
        // With an empty or null type the line shows just the title; otherwise the type is
        // formatted through R.string.top_news_type and joined to the title by a space.
        text.setText(TextUtils.isEmpty(news.getType()) ? title
                : TextUtils.concat(context.getString(R.string.top_news_type, news.getType()), " ", title));
        text.setOnClickListener(v -> {
            if (CommonUtil.isFastDoubleClick(text)) return;
            if (listener != null) listener.onNewsClick(news);
        });
        return text;
    }

    public void setListener(OnNewsClickListener listener) {
        this.listener = listener;
    }
}
