/*
 * Binds a FrameLayout-rooted recommendation view: inflate builds the layout and hands it to bind,
 * which looks up five required children by id, casts the root, then delegates the nested top
 * section to ViewRecommendTuanTopBinding.bind. Every lookup must succeed before the private
 * constructor runs, so a returned instance always has all fields set. The first missing child
 * stops the chain and raises a NullPointerException naming that id.
 */
package cn.calsaza.uikit.ui.tuan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.base.GlideRecyclerView;

import app.resids.AdvTagLayoutId;
import app.resids.BannerLayoutId;

public final class ViewRecommendTuanBinding implements ViewBinding {

    /**
     * Same object as contentLayout, because bind passes the cast root for both parameters.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView imageView;
    @NonNull
    public final GlideRecyclerView recyclerView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView priceView;
    @NonNull
    public final FrameLayout contentLayout;
    /**
     * Binding for the nested top section, built by ViewRecommendTuanTopBinding.bind from the child
     * found under recommend_top.
     */
    @NonNull
    public final ViewRecommendTuanTopBinding topBinding;

    /**
     * Private, so instances come only from bind, which checks every view before calling it.
     */
    private ViewRecommendTuanBinding(
            @NonNull FrameLayout rootView,
            @NonNull ImageView imageView,
            @NonNull GlideRecyclerView recyclerView,
            @NonNull TextView titleView,
            @NonNull TextView subtitleView,
            @NonNull TextView priceView,
            @NonNull FrameLayout contentLayout,
            @NonNull ViewRecommendTuanTopBinding topBinding) {

        this.rootView = rootView;
        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.priceView = priceView;
        this.contentLayout = contentLayout;
        this.topBinding = topBinding;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up children in a fixed order (image, list, title, subtitle, price, top) and returns
     * only when all are non-null; on failure the exception names the first id that was absent.
     */
    @NonNull
    public static ViewRecommendTuanBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup being tried, so after a failed branch it names the missing
        // view; for example, if recommend_title is absent, id is still recommend_title when the
        // message is built.
        int id;
        id = AdvTagLayoutId.recommend_image;
        ImageView imageView = ViewBindings.findChildViewById(rootView, id);
        if (imageView != null) {
            id = AdvTagLayoutId.recommend_list;
            GlideRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                id = AdvTagLayoutId.recommend_title;
                TextView titleView = ViewBindings.findChildViewById(rootView, id);
                if (titleView != null) {
                    id = AdvTagLayoutId.recommend_subtitle;
                    TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
                    if (subtitleView != null) {
                        id = AdvTagLayoutId.recommend_price;
                        TextView priceView = ViewBindings.findChildViewById(rootView, id);
                        if (priceView != null) {
                            // The cast runs only after the five lookups pass, so a root that is
                            // not a FrameLayout fails here with a ClassCastException instead of
                            // the missing-view message.
                            FrameLayout decorView = (FrameLayout) rootView;
                            id = AdvTagLayoutId.recommend_top;
                            View topView = ViewBindings.findChildViewById(rootView, id);
                            if (topView != null) {
                                // A missing child inside the top section throws from the nested
                                // bind, with the top_* id in the message rather than an id from
                                // this class.
                                ViewRecommendTuanTopBinding topBinding = ViewRecommendTuanTopBinding.bind(topView);

                                // decorView is passed twice, filling both rootView and
                                // contentLayout with the same view.
                                return new ViewRecommendTuanBinding(
                                        decorView,
                                        imageView,
                                        recyclerView,
                                        titleView,
                                        subtitleView,
                                        priceView,
                                        decorView,
                                        topBinding
                                );
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the remembered int id
        // into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * parent must be non-null when addToParent is true, since it is then used directly for
     * addView.
     */
    @NonNull
    public static ViewRecommendTuanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean addToParent) {
        // Passes false so inflate does not attach the view itself; attaching is left to the
        // addToParent branch so the inflated root, not the parent, is returned and bound.
        View root = inflater.inflate(BannerLayoutId.view_recommend_tuan, parent, false);
        if (addToParent) {
            parent.addView(root);
        }

        return bind(root);
    }
}
