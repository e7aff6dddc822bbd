/*
 * Builds a top news strip with a left and a right news item and one shared thumbnail, and reports
 * taps to a listener. createView fills each slot separately: a missing item makes its slot
 * invisible, an empty type hides the type label, and the title is shown from HTML. The thumbnail
 * uses the first item, left before right, with a non-empty top-show URL, and tapping it reports
 * that same item. Every click handler first asks CommonUtil.isFastDoubleClick about the tapped
 * view and returns early if it says yes, then calls the listener only when one is set.
 */
package app.home.section;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.core.BaseAdItem;
import app.util.GlideImageLoader;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.model.TopNewsInfo;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class TopNewsSection extends BaseAdItem {
    public interface OnNewsClickListener{
        void onNewsClick(TopNewsInfo newsInfo);
    }

    private final Context context;
    /**
     * Either item may be null; a null item leaves its slot invisible and is never reported by a
     * slot tap.
     */
    private final TopNewsInfo leftNews, rightNews;
    private OnNewsClickListener listener;

    public TopNewsSection(@NonNull Context context,
                          TopNewsInfo leftNews,
                          TopNewsInfo rightNews) {
        this.context = context;
        this.leftNews = leftNews;
        this.rightNews = rightNews;
    }

    /**
     * The double-click check runs against the tapped layout, so a tap it reports as a repeat is
     * dropped before anything else.
     */
    private void onLeftClick(LinearLayout leftLayout, View v){
        if (CommonUtil.isFastDoubleClick(leftLayout)){
            return;
        }

        if (listener != null && leftNews != null) {
            listener.onNewsClick(leftNews);
        }
    }

    private void onRightClick(LinearLayout rightLayout, View v){
        if (CommonUtil.isFastDoubleClick(rightLayout)){
            return;
        }

        if (listener != null && rightNews != null) {
            listener.onNewsClick(rightNews);
        }
    }

    /**
     * No null check on leftNews is needed: this handler is bound only after createView has
     * confirmed leftNews is non-null with a thumbnail URL; onRightImageClick relies on the same
     * rule for rightNews.
     */
    private void onLeftImageClick(ImageView imageView, View v){
        if (CommonUtil.isFastDoubleClick(imageView)){
            return;
        }

        if (listener != null) {
            listener.onNewsClick(leftNews);
        }
    }

    private void onRightImageClick(ImageView imageView, View v){
        if (CommonUtil.isFastDoubleClick(imageView)){
            return;
        }

        if (listener != null) {
            listener.onNewsClick(rightNews);
        }
    }

    public View createView() {
        View view = View.inflate(context, app.resource.LayoutIds.topNewsLayout, null);
        LinearLayout leftNewsLayout = (LinearLayout) view.findViewById(app.resource.ViewIds.leftNewsLayout);
        leftNewsLayout.setOnClickListener(v->onLeftClick(leftNewsLayout, v));
        LinearLayout rightNewsLayout = (LinearLayout) view.findViewById(app.resource.ViewIds.rightNewsLayout);
        rightNewsLayout.setOnClickListener(v->onRightClick(rightNewsLayout, v));
        TextView leftNewsType = (TextView) view.findViewById(app.resource.ViewIds.leftNewsType);
        TextView leftNewsTitle = (TextView) view.findViewById(app.resource.ViewIds.leftNewsTitle);
        if (this.leftNews != null) {
            if (!TextUtils.isEmpty(leftNews.getType())) {
                leftNewsType.setVisibility(View.VISIBLE);
                // The type is inserted into the newsTypeFormat string resource rather than shown
                // raw.
                leftNewsType.setText(context.getString(app.resource.StringRes2.newsTypeFormat, leftNews.getType()));
            } else {
                leftNewsType.setVisibility(View.GONE);
            }

            // Titles are parsed as HTML, so markup in them is rendered as styled text instead of
            // shown as tags.
            leftNewsTitle.setText(Html.fromHtml(leftNews.getTitle()));
        } else {
            // INVISIBLE rather than GONE keeps the empty slot's space, so the other item stays
            // where it is.
            leftNewsLayout.setVisibility(View.INVISIBLE);
        }

        TextView rightNewsType = (TextView) view.findViewById(app.resource.ViewIds.rightNewsType);
        TextView rightNewsTitle = (TextView) view.findViewById(app.resource.ViewIds.rightNewsTitle);
        if (this.rightNews != null) {
            if (!TextUtils.isEmpty(rightNews.getType())) {
                rightNewsType.setVisibility(View.VISIBLE);
                rightNewsType.setText(context.getString(app.resource.StringRes2.newsTypeFormat, rightNews.getType()));
            } else {
                rightNewsType.setVisibility(View.GONE);
            }
            rightNewsTitle.setText(Html.fromHtml(rightNews.getTitle()));
        } else {
            rightNewsLayout.setVisibility(View.INVISIBLE);
        }

        // The thumbnail shows the image of the first news item that has one
        ImageView newsImageView = (ImageView) view.findViewById(app.resource.ViewIds.newsImage);
        // Left wins when both have a URL; with an empty left URL and a set right one, the right
        // picture is loaded and a tap reports rightNews.
        if (this.leftNews != null && !TextUtils.isEmpty(this.leftNews.getTopShowUrl())) {
            GlideImageLoader.loadUrlSized(context,
                    this.leftNews.getTopShowUrl(),
                    50,50,
                    0,
                    RoundedCornersTransformation.CornerType.ALL,
                    22,
                    Color.WHITE, newsImageView);
            newsImageView.setVisibility(View.VISIBLE);
            newsImageView.setOnClickListener(v->onLeftImageClick(newsImageView, v));
        } else if (this.rightNews != null && !TextUtils.isEmpty(this.rightNews.getTopShowUrl())) {
            GlideImageLoader.loadUrlSized(context,
                    this.rightNews.getTopShowUrl(),
                    50,50,
                    0,
                    RoundedCornersTransformation.CornerType.ALL,
                    22,
                    Color.WHITE, newsImageView);
            newsImageView.setVisibility(View.VISIBLE);
            newsImageView.setOnClickListener(v->onRightImageClick(newsImageView, v));
        } else {
            // With no usable URL the thumbnail is removed from the layout and gets no click
            // listener.
            newsImageView.setVisibility(View.GONE);
        }
        return view;
    }

    public void setOnNewsClickListener(OnNewsClickListener listener) {
        this.listener = listener;
    }
}
