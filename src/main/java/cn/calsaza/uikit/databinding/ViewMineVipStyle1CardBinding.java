/*
 * Binds the first VIP card style layout, a LinearLayout root with a hint flipper, icons, panels,
 * frames, texts, dividers and a VIP button card view. bind runs a chain of nineteen required
 * lookups by ViewIds ids, stops with a NullPointerException naming any missing id, and passes the
 * found views to the private constructor. The constructor stores them, then fills a second group
 * of eighteen fields by calling findViewById with R.id ids on the root, storing those results
 * without a null check. inflate builds the tree from LayoutIds.view_mine_vip_style1_card,
 * optionally attaches it, and passes it to bind.
 */
package cn.calsaza.uikit.databinding;

import com.ditie.portal.R;
import androidx.recyclerview.widget.RecyclerView;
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.mine.widget.MineMemberVipBtnCardView;
import cn.calsaza.uikit.ui.mine.widget.MineVipStyleHintFlipper;

import app.resource.LayoutIds;
import app.resource.ViewIds;

public final class ViewMineVipStyle1CardBinding implements ViewBinding {

    /**
     * The layout root, returned by getRoot; it is also where every findViewById call in the
     * constructor starts.
     */
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Required MineVipStyleHintFlipper found through ViewIds.hint_flipper; hintView below has the
     * same type but is filled by a separate R.id.hintView lookup.
     */
    @NonNull
    public final MineVipStyleHintFlipper hintFlipper;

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
    public final FrameLayout firstFrame;

    @NonNull
    public final RelativeLayout overlayLayout;

    @NonNull
    public final FrameLayout secondFrame;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    @NonNull
    public final TextView fourthText;

    /**
     * The three dividers are typed as plain View, so a view of any class with these ids is
     * accepted; only a missing id fails.
     */
    @NonNull
    public final View firstDivider;

    @NonNull
    public final View secondDivider;

    @NonNull
    public final View thirdDivider;

    /**
     * Found through ViewIds.vip_button_card; vipBtnListView has the same type but is filled
     * separately from R.id.vipBtnListView.
     */
    @NonNull
    public final MineMemberVipBtnCardView buttonCard;

  /**
   * Assigned in the constructor, not by bind, and holds exactly what findViewById returned for
   * R.id.hintView.
   */
  @NonNull
  public final MineVipStyleHintFlipper hintView;

  @NonNull
  public final ImageView ivBtnArrow;

  @NonNull
  public final ImageView ivCardBg;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivLevelIcon;

  /**
   * The view under R.id.layoutHint must be a TextView, the declared type, or the constructor
   * throws ClassCastException; the same holds for layoutTitle and viewRoundBtnBg.
   */
  @NonNull
  public final TextView layoutHint;

  @NonNull
  public final LinearLayout layoutLevel;

  @NonNull
  public final LinearLayout layoutRoundBtn;

  @NonNull
  public final LinearLayout layoutSquareBtn;

  @NonNull
  public final TextView layoutTitle;

  @NonNull
  public final LinearLayout layoutVipCard;

  @NonNull
  public final TextView tvLevelName;

  @NonNull
  public final TextView tvRoundBtn;

  @NonNull
  public final TextView tvSquareBtn;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView viewRoundBtnBg;

  @NonNull
  public final ImageView viewRoundBtnCover;

  @NonNull
  public final MineMemberVipBtnCardView vipBtnListView;

    /**
     * Private, so only bind calls it, after checking the nineteen view arguments for null. It
     * first stores those views and then runs eighteen lookups of its own, so construction does
     * extra tree searches after bind's chain has passed.
     */
    private ViewMineVipStyle1CardBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull MineVipStyleHintFlipper hintFlipper,
            @NonNull ImageView firstIcon,
            @NonNull ImageView secondIcon,
            @NonNull ImageView thirdIcon,
            @NonNull ImageView fourthIcon,
            @NonNull LinearLayout firstPanel,
            @NonNull LinearLayout secondPanel,
            @NonNull LinearLayout thirdPanel,
            @NonNull FrameLayout firstFrame,
            @NonNull RelativeLayout overlayLayout,
            @NonNull FrameLayout secondFrame,
            @NonNull TextView firstText,
            @NonNull TextView secondText,
            @NonNull TextView thirdText,
            @NonNull TextView fourthText,
            @NonNull View firstDivider,
            @NonNull View secondDivider,
            @NonNull View thirdDivider,
            @NonNull MineMemberVipBtnCardView buttonCard
    ) {
        this.rootLayout = rootLayout;
        this.hintFlipper = hintFlipper;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.fourthIcon = fourthIcon;
        this.firstPanel = firstPanel;
        this.secondPanel = secondPanel;
        this.thirdPanel = thirdPanel;
        this.firstFrame = firstFrame;
        this.overlayLayout = overlayLayout;
        this.secondFrame = secondFrame;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.thirdDivider = thirdDivider;
        this.buttonCard = buttonCard;
    // Looked up here: views that the callers read besides the ones bind checks.
    this.hintView = rootLayout.findViewById(R.id.hintView);
    // Each of these calls searches rootLayout and its descendants depth first and returns the
    // first view whose id matches, including rootLayout itself; the generic result is cast to the
    // declared type of its field.
    this.ivBtnArrow = rootLayout.findViewById(R.id.ivBtnArrow);
    this.ivCardBg = rootLayout.findViewById(R.id.ivCardBg);
    this.ivIcon = rootLayout.findViewById(R.id.ivIcon);
    this.ivLevelIcon = rootLayout.findViewById(R.id.ivLevelIcon);
    this.layoutHint = rootLayout.findViewById(R.id.layoutHint);
    this.layoutLevel = rootLayout.findViewById(R.id.layoutLevel);
    this.layoutRoundBtn = rootLayout.findViewById(R.id.layoutRoundBtn);
    this.layoutSquareBtn = rootLayout.findViewById(R.id.layoutSquareBtn);
    this.layoutTitle = rootLayout.findViewById(R.id.layoutTitle);
    this.layoutVipCard = rootLayout.findViewById(R.id.layoutVipCard);
    this.tvLevelName = rootLayout.findViewById(R.id.tvLevelName);
    this.tvRoundBtn = rootLayout.findViewById(R.id.tvRoundBtn);
    this.tvSquareBtn = rootLayout.findViewById(R.id.tvSquareBtn);
    this.tvTitle = rootLayout.findViewById(R.id.tvTitle);
    this.viewRoundBtnBg = rootLayout.findViewById(R.id.viewRoundBtnBg);
    this.viewRoundBtnCover = rootLayout.findViewById(R.id.viewRoundBtnCover);
    this.vipBtnListView = rootLayout.findViewById(R.id.vipBtnListView);
    }

    /**
     * Precondition: rootView is this layout's LinearLayout root, and each ViewIds id resolves
     * below it to a view of the declared type, custom view classes included. A missing id throws
     * NullPointerException and a wrong type throws ClassCastException.
     */
    @NonNull
    public static ViewMineVipStyle1CardBinding bind(@NonNull View rootView) {
        // index is reset before each lookup so the failure message names the missing id. For
        // example, if only vip_button_card is absent, eighteen lookups pass and the message names
        // that id.
        int index = ViewIds.hint_flipper;
        MineVipStyleHintFlipper hintFlipper = ViewBindings.findChildViewById(rootView, index);
        if (hintFlipper != null) {
            index = ViewIds.vip_first_icon;
            ImageView firstIcon = ViewBindings.findChildViewById(rootView, index);
            if (firstIcon != null) {
                index = ViewIds.vip_second_icon;
                ImageView secondIcon = ViewBindings.findChildViewById(rootView, index);
                if (secondIcon != null) {
                    index = ViewIds.vip_third_icon;
                    ImageView thirdIcon = ViewBindings.findChildViewById(rootView, index);
                    if (thirdIcon != null) {
                        index = ViewIds.vip_fourth_icon;
                        ImageView fourthIcon = ViewBindings.findChildViewById(rootView, index);
                        if (fourthIcon != null) {
                            index = ViewIds.vip_first_panel;
                            LinearLayout firstPanel = ViewBindings.findChildViewById(rootView, index);
                            if (firstPanel != null) {
                                index = ViewIds.vip_second_panel;
                                LinearLayout secondPanel = ViewBindings.findChildViewById(rootView, index);
                                if (secondPanel != null) {
                                    index = ViewIds.vip_third_panel;
                                    LinearLayout thirdPanel = ViewBindings.findChildViewById(rootView, index);
                                    if (thirdPanel != null) {
                                        index = ViewIds.vip_first_frame;
                                        FrameLayout firstFrame = ViewBindings.findChildViewById(rootView, index);
                                        if (firstFrame != null) {
                                            index = ViewIds.vip_overlay_layout;
                                            RelativeLayout overlayLayout = ViewBindings.findChildViewById(rootView, index);
                                            if (overlayLayout != null) {
                                                index = ViewIds.vip_second_frame;
                                                FrameLayout secondFrame = ViewBindings.findChildViewById(rootView, index);
                                                if (secondFrame != null) {
                                                    index = ViewIds.vip_first_text;
                                                    TextView firstText = ViewBindings.findChildViewById(rootView, index);
                                                    if (firstText != null) {
                                                        index = ViewIds.vip_second_text;
                                                        TextView secondText = ViewBindings.findChildViewById(rootView, index);
                                                        if (secondText != null) {
                                                            index = ViewIds.vip_third_text;
                                                            TextView thirdText = ViewBindings.findChildViewById(rootView, index);
                                                            if (thirdText != null) {
                                                                index = ViewIds.vip_fourth_text;
                                                                TextView fourthText = ViewBindings.findChildViewById(rootView, index);
                                                                if (fourthText != null) {
                                                                    index = ViewIds.vip_first_divider;
                                                                    View firstDivider = ViewBindings.findChildViewById(rootView, index);
                                                                    if (firstDivider != null) {
                                                                        index = ViewIds.vip_second_divider;
                                                                        View secondDivider = ViewBindings.findChildViewById(rootView, index);
                                                                        if (secondDivider != null) {
                                                                            index = ViewIds.vip_third_divider;
                                                                            View thirdDivider = ViewBindings.findChildViewById(rootView, index);
                                                                            if (thirdDivider != null) {
                                                                                index = ViewIds.vip_button_card;
                                                                                MineMemberVipBtnCardView buttonCard = ViewBindings.findChildViewById(rootView, index);
                                                                                if (buttonCard != null) {
                                                                                    // The root is cast only after all nineteen lookups
                                                                                    // pass, and the constructor then runs its own
                                                                                    // eighteen findViewById calls on it.
                                                                                    return new ViewMineVipStyle1CardBinding((LinearLayout) rootView,
                                                                                            hintFlipper, firstIcon, secondIcon, thirdIcon,
                                                                                            fourthIcon, firstPanel, secondPanel, thirdPanel,
                                                                                            firstFrame, overlayLayout, secondFrame, firstText,
                                                                                            secondText, thirdText, fourthText, firstDivider,
                                                                                            secondDivider, thirdDivider, buttonCard);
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
        }
        // getResourceName converts the failing id left in index into its full resource name for
        // the message.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(index));
    }

    @NonNull
    public static ViewMineVipStyle1CardBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            boolean attachToParent
    ) {
        // The container supplies layout parameters; attaching is done by hand so that the returned
        // view passed to bind is the card's own root.
        View rootView = inflater.inflate(LayoutIds.view_mine_vip_style1_card, container, false);
        if (attachToParent) {
            // Attached before bind, so a binding failure leaves the view already inside the
            // container.
            container.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
