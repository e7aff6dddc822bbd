/*
 * Binds the member card style 4 layout. bind takes an already inflated view whose root is a
 * FrameLayout and looks up eighteen required descendants by id in a fixed order. It hands them,
 * with the root, to the private constructor, which only stores them. inflate first builds the view
 * tree from LayoutIds.view_mine_member_card_style4, optionally attaches it to a container, then
 * delegates to bind, so both entry points end in the same checks. The first lookup that returns
 * null stops the chain with a NullPointerException naming that id; once built, the binding's
 * fields never change and getRoot returns the root view.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import app.resource.LayoutIds;
import app.resource.ViewIds;

/**
 * 用途：绑定第四种会员卡片布局
 * 类型：ViewBinding
 */
public final class ViewMineMemberCardStyle4Binding implements ViewBinding {

    /**
     * The layout root is held privately and exposed only through getRoot, which narrows the
     * ViewBinding return type to FrameLayout.
     */
    @NonNull
    private final FrameLayout rootLayout;

    /**
     * Filled from ViewIds.back_icon, the same id ViewMineStickyTopBarBinding reads for its back
     * icon, rather than from a card_ prefixed id like the other icons here.
     */
    @NonNull
    public final ImageView firstIcon;

    @NonNull
    public final ImageView secondIcon;

    @NonNull
    public final ImageView thirdIcon;

    @NonNull
    public final ImageView fourthIcon;

    @NonNull
    public final LinearLayout firstPanel;

    @NonNull
    public final LinearLayout secondPanel;

    @NonNull
    public final LinearLayout thirdPanel;

    @NonNull
    public final RelativeLayout firstOverlay;

    @NonNull
    public final FrameLayout firstFrame;

    @NonNull
    public final RelativeLayout secondOverlay;

    /**
     * Filled from ViewIds.search_layout, so the view with that id in this layout must be a
     * RelativeLayout, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final RelativeLayout thirdOverlay;

    @NonNull
    public final FrameLayout secondFrame;

    @NonNull
    public final RecyclerView firstList;

    @NonNull
    public final RecyclerView secondList;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    /**
     * Filled from ViewIds.subtitle_text. The lookup searches the subtree below the root child by
     * child, so if the id appeared more than once, the first match found in that order would be
     * used.
     */
    @NonNull
    public final TextView fourthText;

    /**
     * Private, so instances only come from bind, which has already checked every view argument for
     * null; the constructor stores the references with no further checks.
     */
    private ViewMineMemberCardStyle4Binding(
            @NonNull FrameLayout rootLayout,
            @NonNull ImageView firstIcon,
            @NonNull ImageView secondIcon,
            @NonNull ImageView thirdIcon,
            @NonNull ImageView fourthIcon,
            @NonNull LinearLayout firstPanel,
            @NonNull LinearLayout secondPanel,
            @NonNull LinearLayout thirdPanel,
            @NonNull RelativeLayout firstOverlay,
            @NonNull FrameLayout firstFrame,
            @NonNull RelativeLayout secondOverlay,
            @NonNull RelativeLayout thirdOverlay,
            @NonNull FrameLayout secondFrame,
            @NonNull RecyclerView firstList,
            @NonNull RecyclerView secondList,
            @NonNull TextView firstText,
            @NonNull TextView secondText,
            @NonNull TextView thirdText,
            @NonNull TextView fourthText
    ) {
        this.rootLayout = rootLayout;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.fourthIcon = fourthIcon;
        this.firstPanel = firstPanel;
        this.secondPanel = secondPanel;
        this.thirdPanel = thirdPanel;
        this.firstOverlay = firstOverlay;
        this.firstFrame = firstFrame;
        this.secondOverlay = secondOverlay;
        this.thirdOverlay = thirdOverlay;
        this.secondFrame = secondFrame;
        this.firstList = firstList;
        this.secondList = secondList;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
    }

    /**
     * Requires rootView to be the FrameLayout root of the style 4 layout, or the final cast throws
     * ClassCastException. findChildViewById looks only below the root and returns null when the
     * root is not a ViewGroup, so such a view fails at the first lookup and the method throws for
     * ViewIds.back_icon.
     */
    @NonNull
    public static ViewMineMemberCardStyle4Binding bind(@NonNull View rootView) {
        // index always holds the id currently being looked up, so the exception after the chain
        // can name exactly that id. For example, if card_first_list is absent, the chain stops at
        // firstList and the message reports the card_first_list resource name.
        int index = ViewIds.back_icon;
        ImageView firstIcon = ViewBindings.findChildViewById(rootView, index);
        if (firstIcon != null) {
            index = ViewIds.card_second_icon;
            ImageView secondIcon = ViewBindings.findChildViewById(rootView, index);
            if (secondIcon != null) {
                index = ViewIds.card_third_icon;
                ImageView thirdIcon = ViewBindings.findChildViewById(rootView, index);
                if (thirdIcon != null) {
                    index = ViewIds.card_fourth_icon;
                    ImageView fourthIcon = ViewBindings.findChildViewById(rootView, index);
                    if (fourthIcon != null) {
                        index = ViewIds.card_first_panel;
                        LinearLayout firstPanel = ViewBindings.findChildViewById(rootView, index);
                        if (firstPanel != null) {
                            index = ViewIds.card_second_panel;
                            LinearLayout secondPanel = ViewBindings.findChildViewById(rootView, index);
                            if (secondPanel != null) {
                                index = ViewIds.card_third_panel;
                                LinearLayout thirdPanel = ViewBindings.findChildViewById(rootView, index);
                                if (thirdPanel != null) {
                                    index = ViewIds.card_first_overlay;
                                    RelativeLayout firstOverlay = ViewBindings.findChildViewById(rootView, index);
                                    if (firstOverlay != null) {
                                        index = ViewIds.card_first_frame;
                                        FrameLayout firstFrame = ViewBindings.findChildViewById(rootView, index);
                                        if (firstFrame != null) {
                                            index = ViewIds.card_second_overlay;
                                            RelativeLayout secondOverlay = ViewBindings.findChildViewById(rootView, index);
                                            if (secondOverlay != null) {
                                                index = ViewIds.search_layout;
                                                RelativeLayout thirdOverlay = ViewBindings.findChildViewById(rootView, index);
                                                if (thirdOverlay != null) {
                                                    index = ViewIds.card_second_frame;
                                                    FrameLayout secondFrame = ViewBindings.findChildViewById(rootView, index);
                                                    if (secondFrame != null) {
                                                        index = ViewIds.card_first_list;
                                                        RecyclerView firstList = ViewBindings.findChildViewById(rootView, index);
                                                        if (firstList != null) {
                                                            index = ViewIds.card_second_list;
                                                            RecyclerView secondList = ViewBindings.findChildViewById(rootView, index);
                                                            if (secondList != null) {
                                                                index = ViewIds.card_first_text;
                                                                TextView firstText = ViewBindings.findChildViewById(rootView, index);
                                                                if (firstText != null) {
                                                                    index = ViewIds.card_second_text;
                                                                    TextView secondText = ViewBindings.findChildViewById(rootView, index);
                                                                    if (secondText != null) {
                                                                        index = ViewIds.card_third_text;
                                                                        TextView thirdText = ViewBindings.findChildViewById(rootView, index);
                                                                        if (thirdText != null) {
                                                                            index = ViewIds.subtitle_text;
                                                                            TextView fourthText = ViewBindings.findChildViewById(rootView, index);
                                                                            if (fourthText != null) {
                                                                                // Reached only when all eighteen lookups succeeded;
                                                                                // this cast is the only check that the root itself
                                                                                // has the expected type.
                                                                                return new ViewMineMemberCardStyle4Binding((FrameLayout) rootView,
                                                                                        firstIcon, secondIcon, thirdIcon, fourthIcon, firstPanel,
                                                                                        secondPanel, thirdPanel, firstOverlay, firstFrame,
                                                                                        secondOverlay, thirdOverlay, secondFrame, firstList,
                                                                                        secondList, firstText, secondText, thirdText, fourthText);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached on the first null lookup; getResourceName turns the numeric id left in index
        // into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(index));
    }

    /**
     * Returns a binding whose root is the newly inflated view, never the container.
     */
    @NonNull
    public static ViewMineMemberCardStyle4Binding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            boolean attachToParent
    ) {
        // Passing the container with attachToRoot false lets the inflater build layout parameters
        // suited to the container's type while still returning the layout's own root, which bind
        // needs. Attaching is then done by hand.
        View rootView = inflater.inflate(LayoutIds.view_mine_member_card_style4, container, false);
        if (attachToParent) {
            // The view is added before bind runs, so it is already in the container if bind then
            // throws.
            container.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootLayout;
    }
}
