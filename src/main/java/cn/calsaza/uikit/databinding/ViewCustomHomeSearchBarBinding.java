/*
 * Binds the views of the home search bar layout to typed fields, so callers can reach them without
 * repeated lookups. Callers get an instance from inflate, which inflates the layout and hands the
 * new root to bind, or by calling bind directly on a view tree they already hold. bind checks each
 * required child in turn and throws as soon as one is absent, then passes the views to the private
 * constructor. The constructor stores them and looks up a further set of views by id beneath the
 * root. Every field is final, so an instance keeps the views it was built with.
 */
package cn.calsaza.uikit.databinding;

import com.ditie.portal.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

import cn.calsaza.uikit.ui.customHome.widget.CHomeHotSearchFlipper;

import app.resource.ViewIds;
import app.resource.LayoutIds;

/**
 * Holds one reference per view. The root stays private and is reached through getRoot, while the
 * child views are public for direct use by callers.
 */
public final class ViewCustomHomeSearchBarBinding implements ViewBinding {
    /**
     * The view that bind received, cast to LinearLayout there. The same object also fills
     * historyContainer.
     */
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final View divider;

    @NonNull
    public final View placeholderView;

    @NonNull
    public final EditText searchInput;

    @NonNull
    public final EditText searchInputSecond;

    @NonNull
    public final ImageView clearIcon;

    @NonNull
    public final ImageView voiceIcon;

    @NonNull
    public final ImageView scanIcon;

    @NonNull
    public final ImageView cameraIcon;

    @NonNull
    public final ImageView messageIcon;

    @NonNull
    public final ImageView cartIcon;

    @NonNull
    public final ImageView moreIcon;

    @NonNull
    public final ImageView backIcon;

    @NonNull
    public final LinearLayout leftContainer;

    @NonNull
    public final LinearLayout centerContainer;

    @NonNull
    public final RelativeLayout titleContainer;

    @NonNull
    public final LinearLayout rightContainer;

    @NonNull
    public final LinearLayout iconContainer;

    @NonNull
    public final LinearLayout actionContainer;

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final FrameLayout secondFrameContainer;

    @NonNull
    public final LinearLayout tagContainer;

    @NonNull
    public final LinearLayout hotWordContainer;

    /**
     * A RecyclerView found by id like the others. Its adapter and layout manager are not set here,
     * so callers must supply them before it shows anything.
     */
    @NonNull public final RecyclerView hotWordList;

    @NonNull public final RecyclerView historyList;

    /**
     * Not a separate child: bind passes the root layout into this slot, so it is the same object
     * getRoot returns.
     */
    @NonNull public final LinearLayout historyContainer;

    /**
     * Typed as the custom flipper widget. If a view with this id exists but is of another class,
     * the binding fails with ClassCastException rather than the missing-view exception.
     */
    @NonNull
    public final CHomeHotSearchFlipper hotSearchFlipper;

    @NonNull
    public final CHomeHotSearchFlipper secondHotSearchFlipper;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView hintText;

  /**
   * Filled in the constructor by findViewById on the root, not by bind, so no missing-view
   * exception covers it. findViewById returns null when no view under the root carries the id.
   */
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final EditText etSearch2;

  @NonNull
  public final CHomeHotSearchFlipper flipperKeyword;

  @NonNull
  public final CHomeHotSearchFlipper flipperKeyword2;

  @NonNull
  public final ImageView ivCityIcon1;

  @NonNull
  public final ImageView ivCityIcon2;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivLogoRight;

  @NonNull
  public final ImageView ivSearchBoxIcon;

  @NonNull
  public final ImageView ivSearchBoxIcon2;

  @NonNull
  public final ImageView ivSearchImage;

  @NonNull
  public final ImageView ivSearchImage2;

  @NonNull
  public final TextView layoutCity;

  @NonNull
  public final TextView layoutContent;

  @NonNull
  public final LinearLayout layoutSearch;

  @NonNull
  public final LinearLayout layoutSearchBar;

  @NonNull
  public final LinearLayout layoutSearchBox;

  @NonNull
  public final LinearLayout layoutSearchBox2;

  @NonNull
  public final TextView layoutSearchBtn;

  @NonNull
  public final TextView layoutSearchBtn2;

  @NonNull
  public final RecyclerView rvHotSearch;

  @NonNull
  public final RecyclerView rvRightBtns;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvSearchBtn;

  @NonNull
  public final TextView tvSearchBtn2;

  @NonNull
  public final View viewSearchDivider;

  @NonNull
  public final View viewSearchDivider2;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null. Several parameters share a type, so the order of bind's arguments must match this list
     * exactly; a swap would still compile and would put the wrong view in a field.
     */
    private ViewCustomHomeSearchBarBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull View divider,
            @NonNull View placeholderView,
            @NonNull EditText searchInput,
            @NonNull EditText searchInputSecond,
            @NonNull ImageView clearIcon,
            @NonNull ImageView voiceIcon,
            @NonNull ImageView scanIcon,
            @NonNull ImageView cameraIcon,
            @NonNull ImageView messageIcon,
            @NonNull ImageView cartIcon,
            @NonNull ImageView moreIcon,
            @NonNull ImageView backIcon,
            @NonNull LinearLayout leftContainer,
            @NonNull LinearLayout centerContainer,
            @NonNull RelativeLayout titleContainer,
            @NonNull LinearLayout rightContainer,
            @NonNull LinearLayout iconContainer,
            @NonNull LinearLayout actionContainer,
            @NonNull FrameLayout frameContainer,
            @NonNull FrameLayout secondFrameContainer,
            @NonNull LinearLayout tagContainer,
            @NonNull LinearLayout hotWordContainer,
            @NonNull RecyclerView hotWordList,
            @NonNull RecyclerView historyList,
            @NonNull LinearLayout historyContainer,
            @NonNull CHomeHotSearchFlipper hotSearchFlipper,
            @NonNull CHomeHotSearchFlipper secondHotSearchFlipper,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull TextView hintText
    ) {
        this.rootLayout = rootLayout;
        this.divider = divider;
        this.placeholderView = placeholderView;
        this.searchInput = searchInput;
        this.searchInputSecond = searchInputSecond;
        this.clearIcon = clearIcon;
        this.voiceIcon = voiceIcon;
        this.scanIcon = scanIcon;
        this.cameraIcon = cameraIcon;
        this.messageIcon = messageIcon;
        this.cartIcon = cartIcon;
        this.moreIcon = moreIcon;
        this.backIcon = backIcon;
        this.leftContainer = leftContainer;
        this.centerContainer = centerContainer;
        this.titleContainer = titleContainer;
        this.rightContainer = rightContainer;
        this.iconContainer = iconContainer;
        this.actionContainer = actionContainer;
        this.frameContainer = frameContainer;
        this.secondFrameContainer = secondFrameContainer;
        this.tagContainer = tagContainer;
        this.hotWordContainer = hotWordContainer;
        this.hotWordList = hotWordList;
        this.historyList = historyList;
        this.historyContainer = historyContainer;
        this.hotSearchFlipper = hotSearchFlipper;
        this.secondHotSearchFlipper = secondHotSearchFlipper;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.hintText = hintText;
    // Looked up here: views that the callers read besides the ones bind checks.
    this.etSearch = rootLayout.findViewById(R.id.etSearch);
    // findViewById checks the root and then its descendants in child order and returns the first
    // match. If an id appears twice, the earlier view in the tree is the one stored.
    this.etSearch2 = rootLayout.findViewById(R.id.etSearch2);
    this.flipperKeyword = rootLayout.findViewById(R.id.flipperKeyword);
    this.flipperKeyword2 = rootLayout.findViewById(R.id.flipperKeyword2);
    this.ivCityIcon1 = rootLayout.findViewById(R.id.ivCityIcon1);
    this.ivCityIcon2 = rootLayout.findViewById(R.id.ivCityIcon2);
    this.ivLogo = rootLayout.findViewById(R.id.ivLogo);
    this.ivLogoRight = rootLayout.findViewById(R.id.ivLogoRight);
    this.ivSearchBoxIcon = rootLayout.findViewById(R.id.ivSearchBoxIcon);
    this.ivSearchBoxIcon2 = rootLayout.findViewById(R.id.ivSearchBoxIcon2);
    this.ivSearchImage = rootLayout.findViewById(R.id.ivSearchImage);
    this.ivSearchImage2 = rootLayout.findViewById(R.id.ivSearchImage2);
    this.layoutCity = rootLayout.findViewById(R.id.layoutCity);
    this.layoutContent = rootLayout.findViewById(R.id.layoutContent);
    this.layoutSearch = rootLayout.findViewById(R.id.layoutSearch);
    this.layoutSearchBar = rootLayout.findViewById(R.id.layoutSearchBar);
    this.layoutSearchBox = rootLayout.findViewById(R.id.layoutSearchBox);
    this.layoutSearchBox2 = rootLayout.findViewById(R.id.layoutSearchBox2);
    this.layoutSearchBtn = rootLayout.findViewById(R.id.layoutSearchBtn);
    this.layoutSearchBtn2 = rootLayout.findViewById(R.id.layoutSearchBtn2);
    this.rvHotSearch = rootLayout.findViewById(R.id.rvHotSearch);
    this.rvRightBtns = rootLayout.findViewById(R.id.rvRightBtns);
    this.tvCity = rootLayout.findViewById(R.id.tvCity);
    this.tvSearchBtn = rootLayout.findViewById(R.id.tvSearchBtn);
    this.tvSearchBtn2 = rootLayout.findViewById(R.id.tvSearchBtn2);
    this.viewSearchDivider = rootLayout.findViewById(R.id.viewSearchDivider);
    this.viewSearchDivider2 = rootLayout.findViewById(R.id.viewSearchDivider2);
    }

    /**
     * Looks up every required child in a fixed order and throws at the first missing one, so only
     * one absent view is ever reported per call. For example, a root that has none of the views
     * reports divider, because divider is checked first. findChildViewById searches only beneath
     * rootView, so the root itself never matches an id, and a root that is not a ViewGroup makes
     * every lookup return null.
     */
    @NonNull
    public static ViewCustomHomeSearchBarBinding bind(@NonNull View rootView) {
        // Reassigned before each lookup so that the id handed to missing is the one whose view was
        // just found absent.
        int id;

        id = ViewIds.divider;
        View divider = ViewBindings.findChildViewById(rootView, id);
        // missing only builds the exception; the throw here ends bind before any later id is
        // looked up.
        if (divider == null) throw missing(id, rootView);

        id = ViewIds.placeholderView;
        View placeholderView = ViewBindings.findChildViewById(rootView, id);
        if (placeholderView == null) throw missing(id, rootView);

        id = ViewIds.searchInput;
        // The result type comes from the assignment through the generic return of
        // findChildViewById. A view with this id that is not an EditText therefore fails with
        // ClassCastException here.
        EditText searchInput = ViewBindings.findChildViewById(rootView, id);
        if (searchInput == null) throw missing(id, rootView);

        id = ViewIds.searchInputSecond;
        EditText searchInputSecond = ViewBindings.findChildViewById(rootView, id);
        if (searchInputSecond == null) throw missing(id, rootView);

        id = ViewIds.clearIcon;
        ImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
        if (clearIcon == null) throw missing(id, rootView);

        id = ViewIds.voiceIcon;
        ImageView voiceIcon = ViewBindings.findChildViewById(rootView, id);
        if (voiceIcon == null) throw missing(id, rootView);

        id = ViewIds.scanIcon;
        ImageView scanIcon = ViewBindings.findChildViewById(rootView, id);
        if (scanIcon == null) throw missing(id, rootView);

        id = ViewIds.cameraIcon;
        ImageView cameraIcon = ViewBindings.findChildViewById(rootView, id);
        if (cameraIcon == null) throw missing(id, rootView);

        id = ViewIds.messageIcon;
        ImageView messageIcon = ViewBindings.findChildViewById(rootView, id);
        if (messageIcon == null) throw missing(id, rootView);

        id = ViewIds.cartIcon;
        ImageView cartIcon = ViewBindings.findChildViewById(rootView, id);
        if (cartIcon == null) throw missing(id, rootView);

        id = ViewIds.moreIcon;
        ImageView moreIcon = ViewBindings.findChildViewById(rootView, id);
        if (moreIcon == null) throw missing(id, rootView);

        id = ViewIds.backIcon;
        ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
        if (backIcon == null) throw missing(id, rootView);

        id = ViewIds.leftContainer;
        LinearLayout leftContainer = ViewBindings.findChildViewById(rootView, id);
        if (leftContainer == null) throw missing(id, rootView);

        id = ViewIds.centerContainer;
        LinearLayout centerContainer = ViewBindings.findChildViewById(rootView, id);
        if (centerContainer == null) throw missing(id, rootView);

        id = ViewIds.titleContainer;
        RelativeLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
        if (titleContainer == null) throw missing(id, rootView);

        id = ViewIds.rightContainer;
        LinearLayout rightContainer = ViewBindings.findChildViewById(rootView, id);
        if (rightContainer == null) throw missing(id, rootView);

        id = ViewIds.iconContainer;
        LinearLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
        if (iconContainer == null) throw missing(id, rootView);

        id = ViewIds.actionContainer;
        LinearLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
        if (actionContainer == null) throw missing(id, rootView);

        id = ViewIds.frameContainer;
        FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
        if (frameContainer == null) throw missing(id, rootView);

        id = ViewIds.secondFrameContainer;
        FrameLayout secondFrameContainer = ViewBindings.findChildViewById(rootView, id);
        if (secondFrameContainer == null) throw missing(id, rootView);

        id = ViewIds.tagContainer;
        LinearLayout tagContainer = ViewBindings.findChildViewById(rootView, id);
        if (tagContainer == null) throw missing(id, rootView);

        id = ViewIds.hotWordContainer;
        LinearLayout hotWordContainer = ViewBindings.findChildViewById(rootView, id);
        if (hotWordContainer == null) throw missing(id, rootView);

        id = ViewIds.hotWordList;
        RecyclerView hotWordList = ViewBindings.findChildViewById(rootView, id);
        if (hotWordList == null) throw missing(id, rootView);

        id = ViewIds.historyList;
        RecyclerView historyList = ViewBindings.findChildViewById(rootView, id);
        if (historyList == null) throw missing(id, rootView);

        // The cast throws ClassCastException if the root is not a LinearLayout. It sits after the
        // lookups above, so a missing child among those is reported before a wrong root type.
        LinearLayout rootLayout = (LinearLayout) rootView;

        id = ViewIds.hotSearchFlipper;
        CHomeHotSearchFlipper hotSearchFlipper = ViewBindings.findChildViewById(rootView, id);
        if (hotSearchFlipper == null) throw missing(id, rootView);

        id = ViewIds.secondHotSearchFlipper;
        CHomeHotSearchFlipper secondHotSearchFlipper = ViewBindings.findChildViewById(rootView, id);
        if (secondHotSearchFlipper == null) throw missing(id, rootView);

        id = ViewIds.titleText;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) throw missing(id, rootView);

        id = ViewIds.subtitleText;
        TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) throw missing(id, rootView);

        id = ViewIds.hintText;
        TextView hintText = ViewBindings.findChildViewById(rootView, id);
        if (hintText == null) throw missing(id, rootView);

        // The arguments follow the constructor's parameter order. rootLayout appears a second time
        // in the historyContainer slot.
        return new ViewCustomHomeSearchBarBinding(
                rootLayout,
                divider,
                placeholderView,
                searchInput,
                searchInputSecond,
                clearIcon,
                voiceIcon,
                scanIcon,
                cameraIcon,
                messageIcon,
                cartIcon,
                moreIcon,
                backIcon,
                leftContainer,
                centerContainer,
                titleContainer,
                rightContainer,
                iconContainer,
                actionContainer,
                frameContainer,
                secondFrameContainer,
                tagContainer,
                hotWordContainer,
                hotWordList,
                historyList,
                rootLayout,
                hotSearchFlipper,
                secondHotSearchFlipper,
                titleText,
                subtitleText,
                hintText
        );
    }

    /**
     * Inflates with attachToRoot false so that LayoutInflater returns the layout's own root, which
     * bind needs, while parent still supplies layout params. When attachToParent is true, the root
     * is then added to parent by hand, so parent must be non-null in that case. With parent null,
     * the root gets no layout params from a parent.
     */
    @NonNull
    public static ViewCustomHomeSearchBarBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View rootView = inflater.inflate(LayoutIds.viewCustomHomeSearchBar, parent, false);
        if (attachToParent) parent.addView(rootView);
        // A missing child or a wrong root type surfaces here as an exception from bind, after the
        // view may already have been added to parent.
        return bind(rootView);
    }

    /**
     * Returns the same view bind received, typed as LinearLayout to match the cast in bind.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * Turns the numeric id into its full resource name, in the package:type/entry form, for the
     * message. getResourceName throws Resources.NotFoundException if the id is not a known
     * resource, and that exception would replace this one.
     */
    @NonNull
    private static NullPointerException missing(int id, @NonNull View root) {
        String name = root.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
