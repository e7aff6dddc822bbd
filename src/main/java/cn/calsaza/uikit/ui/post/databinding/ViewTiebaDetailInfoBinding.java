/*
 * Binds the info layout, the largest of these bindings. Its children are a BridgeWebView, three
 * check boxes, a DetailExpressAdView, two images, several Linear, Frame and Relative layouts, two
 * lists and twelve text views. inflate creates the tree from LayoutRes2.viewTiebaDetailInfo and
 * passes its top view to bind. bind resolves all twenty-eight children in a fixed order, stops at
 * the first one missing and throws with its resource name; otherwise it hands every reference to
 * the private constructor. The root must be a LinearLayout, because bind casts it.
 */
package cn.calsaza.uikit.ui.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.widget.DetailExpressAdView;
import cn.calsaza.uiplatform.webview.BridgeWebView;

import app.resource2.LayoutRes2;
import app.res2.ViewIds;

public final class ViewTiebaDetailInfoBinding implements ViewBinding {
    /**
     * The top view of the inflated layout, returned by getRoot; it is not one of the twenty-eight
     * looked-up children.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final BridgeWebView webView;

    @NonNull
    public final CheckBox checkBoxOne;

    @NonNull
    public final CheckBox checkBoxTwo;

    @NonNull
    public final CheckBox checkBoxThree;

    @NonNull
    public final DetailExpressAdView expressAdView;

    @NonNull
    public final ImageView imageViewOne;

    @NonNull
    public final ImageView imageViewTwo;

    /**
     * Found through ViewIds.infoLayout rather than by casting the root, so unlike contentLayout in
     * the comment binding this is a separate view inside the tree.
     */
    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final FrameLayout frameLayoutOne;

    @NonNull
    public final RelativeLayout relativeLayoutOne;

    @NonNull
    public final FrameLayout frameLayoutTwo;

    /**
     * Looked up through ViewIds.infoLayoutTwo; the field name and the id name differ.
     */
    @NonNull
    public final LinearLayout layoutTwo;

    @NonNull
    public final FrameLayout frameLayoutThree;

    @NonNull
    public final RelativeLayout relativeLayoutTwo;

    @NonNull
    public final RecyclerView recyclerViewOne;

    @NonNull
    public final RecyclerView recyclerViewTwo;

    /**
     * The text fields map to ViewIds.infoTextView1 through infoTextView10 and infoTextView12,
     * except textView11, which is bound from ViewIds.sharedTextView.
     */
    @NonNull
    public final TextView textView1;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final TextView textView3;

    @NonNull
    public final TextView textView4;

    @NonNull
    public final TextView textView5;

    @NonNull
    public final TextView textView6;
    @NonNull
    public final TextView textView7;
    @NonNull
    public final TextView textView8;
    @NonNull
    public final TextView textView9;
    @NonNull
    public final TextView textView10;
    @NonNull
    public final TextView textView11;
    @NonNull
    public final TextView textView12;

    /**
     * Parameters follow the same order in which bind finds the views. Several share a type, so
     * swapping two of them still compiles but binds the wrong widget; keep this list and bind's
     * constructor call in step.
     */
    private ViewTiebaDetailInfoBinding(@NonNull LinearLayout rootView, @NonNull BridgeWebView webView,
                                       @NonNull CheckBox checkBoxOne, @NonNull CheckBox checkBoxTwo, @NonNull CheckBox checkBoxThree,
                                       @NonNull DetailExpressAdView expressAdView, @NonNull ImageView imageViewOne, @NonNull ImageView imageViewTwo,
                                       @NonNull LinearLayout layout, @NonNull FrameLayout frameLayoutOne, @NonNull RelativeLayout relativeLayoutOne, @NonNull FrameLayout frameLayoutTwo, @NonNull LinearLayout layoutTwo,
                                       @NonNull FrameLayout frameLayoutThree, @NonNull RelativeLayout relativeLayoutTwo,
                                       @NonNull RecyclerView recyclerViewOne, @NonNull RecyclerView recyclerViewTwo,
                                       @NonNull TextView textView1, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView textView6, @NonNull TextView textView7, @NonNull TextView textView8,
                                       @NonNull TextView textView9, @NonNull TextView textView10, @NonNull TextView textView11, @NonNull TextView textView12
    ) {
        this.rootView = rootView;
        this.webView = webView;
        this.checkBoxOne = checkBoxOne;
        this.checkBoxTwo = checkBoxTwo;
        this.checkBoxThree = checkBoxThree;
        this.expressAdView = expressAdView;
        this.imageViewOne = imageViewOne;
        this.imageViewTwo = imageViewTwo;
        this.layout = layout;
        this.frameLayoutOne = frameLayoutOne;
        this.relativeLayoutOne = relativeLayoutOne;
        this.frameLayoutTwo = frameLayoutTwo;
        this.layoutTwo = layoutTwo;
        this.frameLayoutThree = frameLayoutThree;
        this.relativeLayoutTwo = relativeLayoutTwo;
        this.recyclerViewOne = recyclerViewOne;
        this.recyclerViewTwo = recyclerViewTwo;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.textView8 = textView8;
        this.textView9 = textView9;
        this.textView10 = textView10;
        this.textView11 = textView11;
        this.textView12 = textView12;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewTiebaDetailInfoBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout's own top view, which bind casts to
        // LinearLayout, while the parent still supplies layout parameters.
        View root = inflater.inflate(LayoutRes2.viewTiebaDetailInfo, parent, false);
        // When attachToParent is true the caller must pass a non-null parent, since addView is
        // called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewTiebaDetailInfoBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id for the error below.
        int id;
        // id always holds the id of the lookup in progress, and a break leaves it pointing at the
        // first missing view. Lookups run in declaration order, so when several views are missing
        // only the earliest is reported; for example, with both checkBoxTwo and textView5 absent,
        // the error names checkBoxTwo.
        missingId:
        {
            // findChildViewById is generic in its return type, so the declared type here fixes the
            // cast. A view with this id but of another class fails with ClassCastException rather
            // than with the missing-view error.
            id = ViewIds.webView;
            BridgeWebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            id = ViewIds.checkBoxOne;
            CheckBox checkBoxOne = ViewBindings.findChildViewById(rootView, id);
            if (checkBoxOne == null) {
                break missingId;
            }

            id = ViewIds.checkBoxTwo;
            CheckBox checkBoxTwo = ViewBindings.findChildViewById(rootView, id);
            if (checkBoxTwo == null) {
                break missingId;
            }

            id = ViewIds.checkBoxThree;
            CheckBox checkBoxThree = ViewBindings.findChildViewById(rootView, id);
            if (checkBoxThree == null) {
                break missingId;
            }

            // The layout must declare a DetailExpressAdView, or a subclass of it, under this id,
            // or the assignment's cast fails.
            id = ViewIds.expressAdView;
            DetailExpressAdView expressAdView = ViewBindings.findChildViewById(rootView, id);
            if (expressAdView == null) {
                break missingId;
            }

            id = ViewIds.imageViewOne;
            ImageView imageViewOne = ViewBindings.findChildViewById(rootView, id);
            if (imageViewOne == null) {
                break missingId;
            }

            // Field and id names differ here: imageViewTwo comes from ViewIds.infoImageViewTwo,
            // and layout below from ViewIds.infoLayout, so rename with care.
            id = ViewIds.infoImageViewTwo;
            ImageView imageViewTwo = ViewBindings.findChildViewById(rootView, id);
            if (imageViewTwo == null) {
                break missingId;
            }

            id = ViewIds.infoLayout;
            LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }

            id = ViewIds.frameLayoutOne;
            FrameLayout frameLayoutOne = ViewBindings.findChildViewById(rootView, id);
            if (frameLayoutOne == null) {
                break missingId;
            }

            id = ViewIds.relativeLayoutOne;
            RelativeLayout relativeLayoutOne = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayoutOne == null) {
                break missingId;
            }

            id = ViewIds.frameLayoutTwo;
            FrameLayout frameLayoutTwo = ViewBindings.findChildViewById(rootView, id);
            if (frameLayoutTwo == null) {
                break missingId;
            }

            id = ViewIds.infoLayoutTwo;
            LinearLayout layoutTwo = ViewBindings.findChildViewById(rootView, id);
            if (layoutTwo == null) {
                break missingId;
            }

            id = ViewIds.frameLayoutThree;
            FrameLayout frameLayoutThree = ViewBindings.findChildViewById(rootView, id);
            if (frameLayoutThree == null) {
                break missingId;
            }

            id = ViewIds.relativeLayoutTwo;
            RelativeLayout relativeLayoutTwo = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayoutTwo == null) {
                break missingId;
            }

            // The binding only finds the two lists; nothing here sets an adapter or layout manager
            // on them.
            id = ViewIds.recyclerViewOne;
            RecyclerView recyclerViewOne = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewOne == null) {
                break missingId;
            }

            id = ViewIds.recyclerViewTwo;
            RecyclerView recyclerViewTwo = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewTwo == null) {
                break missingId;
            }

            id = ViewIds.infoTextView1;
            TextView textView1 = ViewBindings.findChildViewById(rootView, id);
            if (textView1 == null) {
                break missingId;
            }

            id = ViewIds.infoTextView2;
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            id = ViewIds.infoTextView3;
            TextView textView3 = ViewBindings.findChildViewById(rootView, id);
            if (textView3 == null) {
                break missingId;
            }

            id = ViewIds.infoTextView4;
            TextView textView4 = ViewBindings.findChildViewById(rootView, id);
            if (textView4 == null) {
                break missingId;
            }

            id = ViewIds.infoTextView5;
            TextView textView5 = ViewBindings.findChildViewById(rootView, id);
            if (textView5 == null) {
                break missingId;
            }

            id = ViewIds.infoTextView6;
            TextView textView6 = ViewBindings.findChildViewById(rootView, id);
            if (textView6 == null) {
                break missingId;
            }

            id = ViewIds.infoTextView7;
            TextView textView7 = ViewBindings.findChildViewById(rootView, id);
            if (textView7 == null) {
                break missingId;
            }

            id = ViewIds.infoTextView8;
            TextView textView8 = ViewBindings.findChildViewById(rootView, id);
            if (textView8 == null) {
                break missingId;
            }

            id = ViewIds.infoTextView9;
            TextView textView9 = ViewBindings.findChildViewById(rootView, id);
            if (textView9 == null) {
                break missingId;
            }

            id = ViewIds.infoTextView10;
            TextView textView10 = ViewBindings.findChildViewById(rootView, id);
            if (textView10 == null) {
                break missingId;
            }

            // textView11 uses ViewIds.sharedTextView, the same id constant that
            // ViewTiebaDetailPosterBinding checks for its textView3, so renaming or removing that
            // id touches both bindings.
            id = ViewIds.sharedTextView;
            TextView textView11 = ViewBindings.findChildViewById(rootView, id);
            if (textView11 == null) {
                break missingId;
            }

            id = ViewIds.infoTextView12;
            TextView textView12 = ViewBindings.findChildViewById(rootView, id);
            if (textView12 == null) {
                break missingId;
            }

            // Reached only when all twenty-eight lookups have succeeded. The root cast throws
            // ClassCastException if the layout's top view is not a LinearLayout.
            return new ViewTiebaDetailInfoBinding((LinearLayout) rootView, webView, checkBoxOne, checkBoxTwo,
                    checkBoxThree, expressAdView, imageViewOne, imageViewTwo, layout,
                    frameLayoutOne, relativeLayoutOne, frameLayoutTwo, layoutTwo, frameLayoutThree, relativeLayoutTwo,
                    recyclerViewOne, recyclerViewTwo,
                    textView1, textView2, textView3, textView4, textView5, textView6, textView7, textView8,
                    textView9, textView10, textView11, textView12);
        }
        // Reached only through a break. getResourceName turns the stored id into the view's
        // resource name, so the message identifies the absent view rather than giving a bare
        // integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
