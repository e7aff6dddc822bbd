/*
 * Shows a bottom sheet holding a title and a full description, both passed through newInstance.
 * onCreate reads them from the arguments, and onCreateDialog sizes a 460 dp window at the bottom
 * and calls bindDialog. bindDialog gives the container rounded top corners, loads an icon, fills
 * the two text views and wires the close button. Tapping the close icon or outside the sheet
 * dismisses it.
 */
package cn.calsaza.uikit.ui.news.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.common.ValueCache;
import app.common.WindowUtil;
import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.GlideImageLoader;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.base.BaseDialogBindingFragment;
import cn.calsaza.uikit.ui.news.DrawableIds;
import cn.calsaza.uikit.ui.news.NewsDetailStyles;
import cn.calsaza.uikit.ui.news.databinding.DialogFragmentNewsSpecificDetailDescFullBinding;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * The view binding type parameter supplies the container, image and text views used in bindDialog.
 */
public class NewsSpecificDetailDescFullDialogFragment extends BaseDialogBindingFragment<DialogFragmentNewsSpecificDetailDescFullBinding> {

    private final static String KEY_PREFIX = "NewsSpecificDetailDescFullDialogFragment.";

    private final static String KEY_TITLE  = KEY_PREFIX + "title";
    private final static String KEY_VALUE = KEY_PREFIX + "descFull";

    private String title;
    private String descFull;

    private Context context;

    /**
     * The title and text go through the fragment arguments, so they survive when the fragment is
     * recreated.
     */
    public static NewsSpecificDetailDescFullDialogFragment newInstance(String title, String descFull) {
        NewsSpecificDetailDescFullDialogFragment fragment = new NewsSpecificDetailDescFullDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_VALUE, descFull);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void bindDialog(final Dialog dialog) {
        super.bindDialog(dialog);

        // 对各个View进行布局设置
        getBinding().container.setBackground(DrawableUtils.createRoundedDrawable(context, Color.WHITE,
                0, 0,
                20, 20, 0, 0));
        // Loads the icon drawable with its top corners rounded by 20, into the right-hand image.
        GlideImageLoader.loadDrawableResource(context, DrawableIds.ICON,
                20, RoundedCornersTransformation.CornerType.TOP,
                23,
                Color.WHITE,
                getBinding().imageRight);

        // The left image acts as the close button.
        getBinding().imageLeft.setOnClickListener(this::onCloseClick);
        // The title goes into timeText and the full description into titleText, following the
        // binding's view names.
        getBinding().timeText.setText(this.title);
        getBinding().titleText.setText(this.descFull);

    }

    /**
     * A second tap within CommonUtil's fast-click window is ignored, so a double tap dismisses
     * only once.
     */
    private void onCloseClick(View view) {
        // 防止短时间快速点击
        if (CommonUtil.isFastDoubleClick(getBinding().imageLeft)) {
            return;
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bindDialog and createBinding both use this context, so it must be set here before
        // onCreateDialog runs.
        this.context = getContext();

        // Values are read from the arguments; a missing value becomes "".
        Bundle args = getArguments();
        this.title = args == null ? "" : args.getString(KEY_TITLE, "");
        this.descFull = args == null ? "" : args.getString(KEY_VALUE, "");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable final Bundle savedInstanceState) {
        final Dialog dialog;
        if (getActivity() == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = new Dialog(getActivity(), NewsDetailStyles.DIALOG_THEME);
        }

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            // A fixed 460 dp height converted to pixels, regardless of how long the text is.
            layoutParams.height = DensityUtil.dpToPx(context, 460);
            layoutParams.windowAnimations = NewsDetailStyles.FADE_ANIM;   //添加动画
            layoutParams.dimAmount = 0.5f;                  // 黑暗度
            window.setAttributes(layoutParams);

            // Makes the status bar transparent while the sheet is showing.
            WindowUtil.setStatusBarTransparent(window);
        }

        // bindDialog runs before setContentView, which then uses the binding's root view.
        bindDialog(dialog);

        dialog.setContentView(getBinding().getRoot());
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    protected DialogFragmentNewsSpecificDetailDescFullBinding createBinding(ViewGroup container) {
        // Inflates with the context captured in onCreate, and does not attach to the container.
        return DialogFragmentNewsSpecificDetailDescFullBinding.inflate(LayoutInflater.from(context), container, false);
    }
}
