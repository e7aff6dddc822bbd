/*
 * Lists the articles of a topic with a footer row after them, or one empty placeholder row when
 * there are none. setArticles and appendArticles fill the list that getItemCount, getItemViewType
 * and onBindViewHolder read, and the footer's index always equals the article count. Article taps
 * report code 11 with the article id and footer taps code 12 with an empty string through one
 * DataCallback.
 */
package cn.calsaza.uikit.ui.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.NewsSpecificArticleResp;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.ui.news.DrawableIds;
import cn.calsaza.uikit.ui.news.LayoutIds;
import cn.calsaza.uikit.ui.news.NewsStrings;
import cn.calsaza.uikit.ui.news.ViewIds;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.callback.DataCallback;

import app.util.DensityUtil;
import app.util.GlideImageLoader;

public class NewsMultiSpecificAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private String emptyText;

    /**
     * Positive values stay distinct from the -1 type used for the empty placeholder.
     */
    private final int ITEM_TYPE_ARTICLE = 101;
    private final int ITEM_TYPE_FOOTER = 102;

    private final List<NewsSpecificArticleResp> articles = new ArrayList<>();

    private DataCallback<String> itemClickListener;


    public NewsMultiSpecificAdapter(Context context) {
        // The application context is kept and used for inflation, image loading and dp conversion.
        this.context = context.getApplicationContext();
        emptyText = context.getString(NewsStrings.noData);
    }

    private void onFooterClick(int position, View view) {
        if (itemClickListener != null) {
            itemClickListener.onData(position, 12, "");
        }
    }

    private void onArticleClick(ArticleViewHolder holder,
                                int position,
                                NewsSpecificArticleResp article,
                                View view) {
        // A tap that CommonUtil.isFastDoubleClick flags on the row is dropped before the callback.
        if (CommonUtil.isFastDoubleClick(holder.itemView)) {
            return;
        }
        if (itemClickListener != null) {
            itemClickListener.onData(position, 11, article.getId());
        }
    }


    @Override
    public int getItemCount() {
        // Example: 3 articles give 4 rows, indexes 0 to 2 for articles and 3 for the footer; no
        // articles give 1 placeholder row and no footer.
        return articles.isEmpty() ? 1 : 1 + articles.size();
    }

    @Override
    public int getItemViewType(int position) {
        return articles.isEmpty() ? -1 : (position == articles.size() ? ITEM_TYPE_FOOTER : ITEM_TYPE_ARTICLE);
    }

    /**
     * 添加组件资源
     *
     * @param articles
     */
    public void appendArticles(List<NewsSpecificArticleResp> articles) {
        if (articles == null || articles.isEmpty()) {
            return;
        }
        // Going from the single placeholder to articles plus a footer changes row types as well as
        // count, so everything is rebound.
        if (this.articles.isEmpty()) {
            // 如果原资源为空，需要通知全部重新绑定
            this.articles.addAll(articles);
            notifyDataSetChanged();
        } else {
            this.articles.addAll(articles);
            // The insert starts at the old size, which is where the footer sat, so the footer
            // moves down; e.g. 3 articles plus 2 new insert at 3 and 4 and move the footer to 5.
            notifyItemRangeInserted(this.articles.size() - articles.size(), articles.size());
        }
    }

    /**
     * 设置组件资源
     *
     * @param articles
     */
    public void setArticles(List<NewsSpecificArticleResp> articles) {
        // Existing rows are cleared and announced first; appendArticles then refills, and a null
        // or empty input leaves just the placeholder.
        if (!this.articles.isEmpty()) {
            this.articles.clear();
            notifyDataSetChanged();
        }
        appendArticles(articles);
    }

    /**
     * 设置点击监听
     *
     * @param listener
     */
    public void setOnItemClickListener(DataCallback<String> listener) {
        itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        // The placeholder row has nothing to bind.
        if (-1 == getItemViewType(position)) {
            return;
        }


        if (type == ITEM_TYPE_FOOTER) {
            FooterViewHolder vh = (FooterViewHolder) holder;
            // The footer's listener captures the position of this bind.
            vh.itemView.setOnClickListener(v -> onFooterClick(position, v));
            return;
        }

        // Safe to index because footer rows have already returned, so position is below
        // articles.size().
        NewsSpecificArticleResp article = articles.get(position);
        if (article == null) {
            return;
        }
        ArticleViewHolder vh = (ArticleViewHolder) holder;
        // A null image URL is passed as an empty string; the image is loaded at 150 by 100 with
        // only the top corners rounded.
        GlideImageLoader.loadUrlSized(context,
                article.getImage() == null ? "" : article.getImage(),
                150,
                100,
                4,
                RoundedCornersTransformation.CornerType.TOP,
                22,
                DrawableIds.articleImagePlaceholder,
                vh.imageView);
        vh.titleView.setText(article.getTitle());
        vh.sourceView.setText(article.getSource());
        vh.itemView.setOnClickListener(v -> onArticleClick(vh, position, article, v));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (-1 == viewType) {
            View view = LayoutInflater.from(context).inflate(LayoutIds.noData, parent, false);
            // The placeholder is shrunk to 10dp high instead of the layout's own height.
            view.getLayoutParams().height = DensityUtil.dp2px(context, 10.0F);
            return new NoDataHolder(view);
        }
        if (viewType == ITEM_TYPE_FOOTER) {
            View view = LayoutInflater.from(context).inflate(LayoutIds.specificMore, parent, false);
            return new FooterViewHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(LayoutIds.itemSpecificArticle, parent, false);
        return new ArticleViewHolder(view);
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {

        private final View itemView;

        FooterViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }
    }

    static class ArticleViewHolder extends RecyclerView.ViewHolder {

        private final View itemView;
        private final ImageView imageView;
        private final TextView titleView;
        private final TextView sourceView;


        ArticleViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            imageView = itemView.findViewById(ViewIds.articleImage);
            titleView = itemView.findViewById(ViewIds.articleTitle);
            sourceView = itemView.findViewById(ViewIds.articleSource);
        }
    }

}
