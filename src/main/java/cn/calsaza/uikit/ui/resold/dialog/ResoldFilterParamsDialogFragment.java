/*
 * Shows a bottom-sheet dialog where the user picks resold-listing filters by distance, area,
 * nature and type tag, and hands the resulting ResoldFilterParams to a listener on confirm.
 * onCreate reads the module id and starting params from the arguments and builds the fixed
 * distance and nature option lists. onCreateDialog configures the window, inflates the layout and
 * wires the views through attachRootView. It then fills the tag rows; the area and type rows
 * arrive asynchronously from ResoldInfoApi. Every tag click writes its id straight into the shared
 * filterParams and updates the selection in its row, and distance and area clear each other. Reset
 * empties filterParams and every row, while confirm passes that same object to the listener.
 */
package cn.calsaza.uikit.ui.resold.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callback.DataCallback;
import app.data.remote.ResoldInfoApi;
import app.resource2.IdRes;
import app.resource2.LayoutRes2;
import app.res2.StringRes2;
import app.resource2.StyleRes;
import app.util.DensityUtil;
import app.util.LanguageStorage;
import app.util.SiteCityUtils;

import api.ApiError;
import app.callback.ResultCallback;

import cn.calsaza.nativeui.server.resp.AreaParamResp;
import cn.calsaza.nativeui.server.resp.NavFuncResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseDialogFragment;
import cn.calsaza.uikit.model.ResoldFilterParams;
import cn.calsaza.uikit.model.SelectionParam;
import cn.calsaza.uikit.ui.resold.widget.ResoldFilterParamTag;
import cn.calsaza.uikit.ui.widget.flow.MultiLineFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ResoldFilterParamsDialogFragment extends BaseDialogFragment {

    /**
     * Receives the fragment's own filterParams reference rather than a copy, so later edits in the
     * dialog are visible through it.
     */
    public interface OnFilterConfirmListener {
        void onConfirm(final ResoldFilterParams params);
    }

    /* ---------------------------------------------------------------------------------------------
     * Component references.
     * ---------------------------------------------------------------------------------------------
     */
    private Context context;
    /**
     * Assigned through setConfirmListener; while it is null, pressing confirm has no effect.
     */
    private OnFilterConfirmListener confirmListener;
    private TextView locationText;
    private TextView guaranteeText;
    private TextView typeText;
    private TextView resetText;
    private TextView confirmText;
    private MultiLineFlowLayout distanceLayout;
    private MultiLineFlowLayout addressLayout;
    private MultiLineFlowLayout natureLayout;
    private MultiLineFlowLayout tagLayout;
    private CheckBox expandBox;
    private ResoldInfoApi dataRepository;

    /* ---------------------------------------------------------------------------------------------
     * State variables.
     * ---------------------------------------------------------------------------------------------
     */
    private boolean measured = false;
    /**
     * Records the result of the first expand-time measurement, so later expansions reapply the
     * bottom margin without measuring again.
     */
    private boolean needsBottomMargin = false;
    /**
     * Pixel width for the distance tags; tagWidth below is shared by the area, nature and type
     * rows.
     */
    private int distanceTagWidth;
    private int tagWidth;
    private List<SelectionParam> distanceParams = new ArrayList<>();
    private List<SelectionParam> natureParams = new ArrayList<>();
    /**
     * Passed to getNavFuncsByType to load the type tags; it is empty when the fragment has no
     * arguments.
     */
    private String moduleId;
    /**
     * Mutable selection state: every tag callback writes into it, reset clears it, and confirm
     * returns it.
     */
    private ResoldFilterParams filterParams;

    /* ---------------------------------------------------------------------------------------------
     * Static.
     * ---------------------------------------------------------------------------------------------
     */
    public static ResoldFilterParamsDialogFragment newInstance(
            final String moduleId,
            final ResoldFilterParams params
    ) {
        final ResoldFilterParamsDialogFragment dialog = new ResoldFilterParamsDialogFragment();
        final Bundle args = new Bundle();
        // These keys must match the ones onCreate reads back from the arguments.
        args.putString("ResoldFilterParamsDialogFragment.moduleId", moduleId);
        args.putParcelable("ResoldFilterParamsDialogFragment.filterParams", params);
        dialog.setArguments(args);
        return dialog;
    }

    /* ---------------------------------------------------------------------------------------------
     * Public APIs.
     * ---------------------------------------------------------------------------------------------
     */
    public void setConfirmListener(final OnFilterConfirmListener listener) {
        this.confirmListener = listener;
    }

    /* ---------------------------------------------------------------------------------------------
     * Protected APIs.
     * ---------------------------------------------------------------------------------------------
     */
    @Override
    protected void attachRootView(final View view) {
        super.attachRootView(view);

        locationText = view.findViewById(IdRes.locationTitle);
        guaranteeText = view.findViewById(IdRes.guaranteeTitle);
        typeText = view.findViewById(IdRes.typeTitle);
        resetText = view.findViewById(IdRes.resetButton);
        resetText.setOnClickListener(v -> onResetClick(v));
        confirmText = view.findViewById(IdRes.confirmButton);
        confirmText.setOnClickListener(v -> onConfirmClick(v));
        distanceLayout = view.findViewById(IdRes.distanceFlow);
        addressLayout = view.findViewById(IdRes.addressFlow);
        // Area tags can outgrow their collapsed height; only an overflow reveals the expand
        // checkbox, and line-count changes are ignored.
        addressLayout.setOnFlowLineChangeListener(new MultiLineFlowLayout.OnFlowLineChangeListener() {
            @Override
            public void onLineCountChanged(int count) {
            }

            @Override
            public void onOverflow() {
                expandBox.setVisibility(View.VISIBLE);
            }
        });
        natureLayout = view.findViewById(IdRes.natureFlow);
        tagLayout = view.findViewById(IdRes.tagFlow);
        expandBox = view.findViewById(IdRes.expandCheck);
        expandBox.setOnCheckedChangeListener((button, checked) -> onExpandChanged(button, checked));
    }

    /* ---------------------------------------------------------------------------------------------
     * Override APIs.
     * ---------------------------------------------------------------------------------------------
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity serves as context for every later helper, and fillTags does nothing
        // while it is null.
        this.context = this.getActivity();
        this.dataRepository = new ResoldInfoApi(this.context);
        final Bundle args = getArguments();
        // Without arguments the module id falls back to an empty string and the params to a fresh
        // instance; with arguments, both take whatever was stored under the keys used in
        // newInstance.
        this.moduleId = args == null ?
                "" : args.getString("ResoldFilterParamsDialogFragment.moduleId");
        this.filterParams = (args == null) ?
                new ResoldFilterParams() :
                (ResoldFilterParams) args.getParcelable("ResoldFilterParamsDialogFragment.filterParams");
        // Distance tags use a fixed 70dp width, unlike the other rows, which are sized from the
        // screen width.
        this.distanceTagWidth = DensityUtil.dp2px(this.context, 70.0f);
        // Splits the screen width minus 54dp into four columns, e.g. 1080px wide at density 3:
        // (1080 - 162) / 4 = 229px per tag.
        this.tagWidth = (BaseActivity.screenWidth - DensityUtil.dp2px(this.context, 54.0f)) / 4;
        // Only the first distance label carries the prefix string and space padding; the ids "1",
        // "2", "5" and "10" are the values later stored by setDistance.
        this.distanceParams.add(new SelectionParam("1", "   " + this.context.getString(StringRes2.distancePrefix) + "1km   "));
        this.distanceParams.add(new SelectionParam("2", "2km"));
        this.distanceParams.add(new SelectionParam("5", "5km"));
        this.distanceParams.add(new SelectionParam("10", "10km"));
        // Nature labels come from the stored site config when there is one and from local strings
        // otherwise; id "2" is listed before id "1", so it is shown first.
        final TextSiteConfigResp siteConfig = LanguageStorage.getSiteConfig(this.context);
        this.natureParams.add(new SelectionParam("2", siteConfig == null ?
                this.context.getString(StringRes2.certificateBusiness) :
                siteConfig.getTextCertificateBusiness()));
        this.natureParams.add(new SelectionParam("1", siteConfig == null ?
                this.context.getString(StringRes2.realCertificate) :
                siteConfig.getTextRealCertificate()));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Falls back to the base dialog when there is no activity; otherwise it uses the
        // bottom-dialog theme.
        final Dialog dialog = (this.getActivity() == null) ?
                super.onCreateDialog(savedInstanceState) :
                new Dialog(this.getActivity(), StyleRes.bottomDialogTheme);
        // The no-title feature has to be requested before setContentView below.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewGroup rootView = null;
        final Window window = dialog.getWindow();
        if (window != null) {
            // The decor view serves only as the parent that supplies layout params during
            // inflation; the layout is not attached to it there.
            rootView = (ViewGroup) window.getDecorView();
            final WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.windowAnimations = StyleRes.filterDialogAnimation;
            params.dimAmount = 0.5f;
            window.setAttributes(params);
        }
        final View view = LayoutInflater.from(this.getActivity()).inflate(LayoutRes2.filterParamsDialog, rootView, false);
        // attachRootView must run before bindTexts and bindFilterData, because both read the view
        // fields it assigns.
        attachRootView(view);
        bindTexts();
        bindFilterData();
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /* ---------------------------------------------------------------------------------------------
     * Private or protected helper APIs.
     * ---------------------------------------------------------------------------------------------
     */
    private void bindTexts() {
        // Without a stored siteConfig, the layout's default strings are kept.
        final TextSiteConfigResp siteConfig = LanguageStorage.getSiteConfig(context);
        if (siteConfig == null) {
            return;
        }
        this.locationText.setText(siteConfig.getTextLocation());
        this.guaranteeText.setText(siteConfig.getTextGuarantee());
        this.typeText.setText(siteConfig.getTextType());
        this.resetText.setText(siteConfig.getTextReset());
        this.confirmText.setText(siteConfig.getTextConfirm());
    }

    /**
     * Distance tags are built first, and bindDistanceTags also starts the area request; nature
     * tags and the type-tag request follow.
     */
    private void bindFilterData() {
        bindDistanceTags();
        bindNatureTags();
        loadTags(this.moduleId);
    }

    private void bindNatureTags() {
        // Nature tags are preselected from the stored nature id list, or from none when
        // filterParams is null.
        fillTags(this.natureLayout,
                this.natureParams,
                this.tagWidth,
                this.filterParams == null ? null : this.filterParams.getNatureList(),
                (index, value, param) -> onNatureSelected(index, value, param)
        );
    }

    private void bindDistanceTags() {
        // The single stored distance is wrapped in a one-element list so that it follows the same
        // preselection path as the list-based rows.
        fillTags(this.distanceLayout,
                this.distanceParams,
                this.distanceTagWidth,
                this.filterParams == null ? null : Arrays.asList(this.filterParams.getDistance()),
                (index, value, param) -> onDistanceSelected(index, value, param)
        );
        // Requests the areas of the current city; a failure or an empty result hides both the area
        // row and the expand checkbox.
        dataRepository.getAreaList(SiteCityUtils.getCityId(this.context), new ResultCallback<List<AreaParamResp>, ApiError>() {
            @Override
            public void onFail(final ApiError error) {
                addressLayout.setVisibility(View.GONE);
                expandBox.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(final List<AreaParamResp> areas) {
                if (areas == null || areas.isEmpty()) {
                    addressLayout.setVisibility(View.GONE);
                    expandBox.setVisibility(View.GONE);
                } else {
                    addressLayout.setVisibility(View.VISIBLE);
                    // The expand checkbox stays hidden until the flow layout reports an overflow.
                    expandBox.setVisibility(View.GONE);
                    final List<SelectionParam> list = new ArrayList<>();
                    for (final AreaParamResp area : areas) {
                        // Null areas are dropped here, so list holds no nulls, and each tag's
                        // index equals its child position, which selectTag relies on.
                        if (area == null) {
                            continue;
                        }
                        list.add(new SelectionParam(area.getId(), area.getName()));
                    }
                    fillTags(addressLayout,
                            list,
                            tagWidth,
                            filterParams == null ? null : filterParams.getAddressIdList(),
                            (int index, int value, final SelectionParam param) -> {
                                // Selecting an area replaces the area list with that single id and
                                // clears the distance both in the params and on screen, keeping
                                // the two mutually exclusive.
                                filterParams.setAddressIdList(Arrays.asList(param.getId()));
                                filterParams.setDistance("");
                                clearTagSelection(distanceLayout);
                                selectTag(index, addressLayout);
                            }
                    );
                }
            }
        });
    }

    private void loadTags(final String type) {
        // Type tags for the module are loaded asynchronously; a failure or an empty result hides
        // the type title together with its row.
        dataRepository.getNavFuncsByType(type, new ResultCallback<List<NavFuncResp>, ApiError>() {
            @Override
            public void onFail(final ApiError error) {
                typeText.setVisibility(View.GONE);
                tagLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(final List<NavFuncResp> funcs) {
                if (funcs == null || funcs.isEmpty()) {
                    typeText.setVisibility(View.GONE);
                    tagLayout.setVisibility(View.GONE);
                } else {
                    typeText.setVisibility(View.VISIBLE);
                    tagLayout.setVisibility(View.VISIBLE);
                    final List<SelectionParam> params = new ArrayList<>();
                    for (final NavFuncResp item : funcs) {
                        if (item == null) {
                            continue;
                        }
                        params.add(new SelectionParam(item.getId(), item.getTitle()));
                    }
                    fillTags(tagLayout,
                            params,
                            tagWidth,
                            filterParams == null ? null : filterParams.getTagIdList(),
                            (int index, int value, final SelectionParam param) -> {
                                // Single-select: the tag list is replaced by the clicked id, and
                                // only that tag stays highlighted.
                                filterParams.setTagIdList(Arrays.asList(param.getId()));
                                selectTag(index, tagLayout);
                            }
                    );
                }
            }
        });
    }

    /**
     * Rebuilds a row from data: each tag receives its index in data, the width, the preselected
     * ids and the click callback. With no context, container or data, or with empty data, it
     * returns before removeAllViews, so any existing tags remain.
     */
    public void fillTags(
            final MultiLineFlowLayout container,
            final List<SelectionParam> data,
            final int width,
            final List<String> ids,
            final DataCallback<SelectionParam> callback
    ) {
        if (this.context == null ||
                container == null ||
                data == null ||
                data.isEmpty()) {
            return;
        }
        container.removeAllViews();
        for (int i = 0; i < data.size(); ++i) {
            final SelectionParam param = data.get(i);
            // A skipped null entry would leave later tag indices ahead of their child positions;
            // the callers above build lists without nulls.
            if (param == null) {
                continue;
            }
            container.addView(
                    ResoldFilterParamTag.create(
                            this.context,
                            i,
                            param,
                            width,
                            ids,
                            callback
                    ));
        }
    }

    /**
     * Each child is cast to ResoldFilterParamTag, so the row must contain only tags created by
     * fillTags.
     */
    private void clearTagSelection(final MultiLineFlowLayout tags) {
        if (tags == null) {
            return;
        }
        for (int i = 0; i < tags.getChildCount(); ++i) {
            final ResoldFilterParamTag tag = (ResoldFilterParamTag) tags.getChildAt(i);
            if (tag == null) {
                continue;
            }
            tag.setSelectStatus(false);
        }
    }

    /**
     * Selects the child at index and deselects all the others; an index outside the row leaves
     * every tag deselected.
     */
    private void selectTag(final int index, final MultiLineFlowLayout tags) {
        if (tags == null) {
            return;
        }
        for (int i = 0; i < tags.getChildCount(); ++i) {
            final ResoldFilterParamTag tag = (ResoldFilterParamTag) tags.getChildAt(i);
            if (tag == null) {
                continue;
            }
            if (i == index) {
                tag.setSelectStatus(true);
            } else {
                tag.setSelectStatus(false);
            }
        }
    }

    private void onNatureSelected(final int index, final int value, final SelectionParam param) {
        // Stores the nature choice as a one-element list, so only one nature is kept at a time.
        this.filterParams.setNatureList(Arrays.asList(param.getId()));
        selectTag(index, this.natureLayout);
    }

    private void onDistanceSelected(final int index, final int value, final SelectionParam param) {
        // Choosing a distance nulls the area list and clears the area row, the reverse of the area
        // callback.
        this.filterParams.setDistance(param.getId());
        this.filterParams.setAddressIdList(null);
        clearTagSelection(this.addressLayout);
        selectTag(index, this.distanceLayout);
    }

    private void onExpandChanged(final CompoundButton view, final boolean state) {
        // Checked expands the area row to its full content height; unchecked collapses it back to
        // a fixed 45dp.
        if (state) {
            addressLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            addressLayout.requestLayout();
            // Only the first expansion checks where the last area tag ends; the outcome is stored
            // in needsBottomMargin.
            if (!measured) {
                measured = true;
                int position = addressLayout.getChildCount();
                if (position < 0) {
                    return;
                }
                ResoldFilterParamTag last = (ResoldFilterParamTag) addressLayout.getChildAt(position - 1);
                // When less than 99dp remains to the right of the last tag, the row gets a 45dp
                // bottom margin. Example at density 3 on a 1080px screen with the last tag ending
                // at 900px: 1080 - 900 - 297 = -117, so the margin is added.
                if (BaseActivity.screenWidth - last.getRight() - DensityUtil.dp2px(this.context, 99.0f) < 0) {
                    needsBottomMargin = true;
                    ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) addressLayout.getLayoutParams();
                    marginParams.bottomMargin = DensityUtil.dp2px(this.context, 45.0f);
                    addressLayout.requestLayout();
                }
            } else {
                if (needsBottomMargin) {
                    ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) addressLayout.getLayoutParams();
                    marginParams.bottomMargin = DensityUtil.dp2px(this.context, 45.0f);
                    addressLayout.requestLayout();
                }
            }
        } else {
            // Collapsing also resets the bottom margin to zero, so a margin from an earlier
            // expansion is dropped.
            addressLayout.getLayoutParams().height = DensityUtil.dp2px(this.context, 45.0f);
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) addressLayout.getLayoutParams();
            marginParams.bottomMargin = 0;
            addressLayout.requestLayout();
        }
    }

    private void onConfirmClick(final View view) {
        if (this.confirmListener != null) {
            // The listener receives the live filterParams object, including any edits made since
            // the dialog opened.
            this.confirmListener.onConfirm(this.filterParams);
        }
    }

    private void onResetClick(final View view) {
        // The params are cleared in place, keeping the same object, and then all four rows are
        // visually deselected.
        this.filterParams.clear();
        clearTagSelection(this.distanceLayout);
        clearTagSelection(this.addressLayout);
        clearTagSelection(this.natureLayout);
        clearTagSelection(this.tagLayout);
    }
}
