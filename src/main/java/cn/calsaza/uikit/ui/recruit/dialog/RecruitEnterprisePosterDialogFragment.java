/*
 * A dialog that builds a share poster for a set of positions. When the dialog is created it asks
 * RecruitRepository for a poster URL, using the position ids and the template id. It then loads
 * that URL with Glide as a bitmap with rounded corners. When the bitmap arrives, the image and its
 * container are sized from the screen width, the loading indicators are hidden, and the share and
 * save buttons are wired to OnPosterLoadListener. Arguments travel from newInstance through the
 * Bundle and are read in onCreate, before onCreateDialog uses them.
 */
package cn.calsaza.uikit.ui.recruit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import api.ApiError;

import app.common.WindowUtil;
import app.data.remote.RecruitRepository;
import app.recruit.res.IdResIds;
import app.recruit.res.StyleIds;
import app.recruit.res.ViewIds;
import app.util.DensityUtil;
import app.util.LanguageStorage;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseDialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.callback.ResultCallback;

public class RecruitEnterprisePosterDialogFragment extends BaseDialogFragment {

    /**
     * Both keys are prefixed with the class's simple name, which keeps them distinct from other
     * entries in the argument Bundle.
     */
    private static final String KEY_POSITION_ID_LIST = RecruitEnterprisePosterDialogFragment.class.getSimpleName() + ".positionIdList";
    private static final String KEY_POSTER_TEMPLATE_ID = RecruitEnterprisePosterDialogFragment.class.getSimpleName() + ".posterTemplateId";

    /**
     * Set to the host activity in onCreate and used for resources, Glide and the repository.
     */
    private Context context;
    private ProgressBar loadingBar;
    private TextView loadingText, saveButton;
    private ImageView posterImage, shareButton;
    private ViewGroup contentContainer;

    /**
     * Assigned only when the repository returns a non-empty URL, right before the image load.
     */
    private String posterUrl;
    private List<String> positionIds;
    private String templateId;
    /**
     * Caps the poster container at 451 dp converted to pixels.
     */
    private int maxHeight;

    private RecruitRepository posterLoader;

    // 监听
    private OnPosterLoadListener posterListener;

    private void onOutsideClicked(ViewGroup rootLayout, View view) {
        if (CommonUtil.isFastDoubleClick(rootLayout)) return;
        // dismissAllowingStateLoss lets the dismissal go through even after the host has saved its
        // state.
        dismissAllowingStateLoss();
    }

    public static RecruitEnterprisePosterDialogFragment newInstance(List<String> positionIds, String templateId) {
        // Arguments are kept in the Bundle, so a recreated fragment reads them again.
        Bundle args = new Bundle();
        // putStringArrayList takes an ArrayList, so any List is copied into one; null stays null.
        args.putStringArrayList(KEY_POSITION_ID_LIST, positionIds == null ? null : new ArrayList<>(positionIds));
        args.putString(KEY_POSTER_TEMPLATE_ID, templateId);
        RecruitEnterprisePosterDialogFragment fragment = new RecruitEnterprisePosterDialogFragment();

        fragment.setArguments(args);
        return fragment;
    }

    private void bindSaveText() {
        TextSiteConfigResp textSiteConfig = LanguageStorage.getSiteConfig(context);
        // Without a site config, the save button keeps the text from the layout.
        if (textSiteConfig == null) return;
        saveButton.setText(textSiteConfig.getTextSaveTheImage());
    }

    private void loadPosterImage() {
        // FitCenter runs first, then 20 dp rounded corners on all four corners, matching the
        // container outline radius.
        RequestOptions options = new RequestOptions()
                .transform(new FitCenter(), new RoundedCornersTransformation(DensityUtil.dpToPx(context, 20.0F), 0, RoundedCornersTransformation.CornerType.ALL));

        Glide.with(context).asBitmap().load(posterUrl).apply(options)
                .listener(new RequestListener<Bitmap>() {

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // Returns false to let Glide do its default failure handling. The loading
                        // bar and text stay visible, and the buttons get no listeners.
                        return false;
                    }

                    private void handleShareClick(View v) {
                        if (posterListener != null) posterListener.onShare();
                    }

                    private void handleSaveClick(Bitmap bitmap, View v) {
                        if (posterListener != null) posterListener.onSaveImage(bitmap);
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        if (resource == null) return false;
                        posterImage.setImageBitmap(resource);

                        // The poster width is the screen width minus 86 dp, and the height keeps
                        // the bitmap's aspect ratio. For example, a 1080 px screen at density 3
                        // gives 1080 - 258 = 822. A 600x1200 bitmap then gives 822 / 600 * 1200 =
                        // 1644.
                        float poW = (BaseActivity.screenWidth - DensityUtil.dpToPx(context, 86.0F));
                        float poH = (int) (poW / resource.getWidth() * resource.getHeight());
                        ViewGroup.LayoutParams imageLayoutParams = posterImage.getLayoutParams();
                        imageLayoutParams.width = (int) poW;
                        imageLayoutParams.height = (int) poH;

                        // The container height is the smaller of the two. In the example,
                        // min(1353, 1644) is 1353, because 451 dp at density 3 is 1353 px, so a
                        // tall poster is cut at the cap.
                        contentContainer.getLayoutParams().height = (int) Math.min(maxHeight, poH);

                        loadingBar.setVisibility(View.GONE);
                        loadingText.setVisibility(View.GONE);

                        // The click listeners are set only here, so share and save have no
                        // handlers from this class until a bitmap has loaded.
                        shareButton.setAlpha(1f);
                        shareButton.setOnClickListener(v -> handleShareClick(v));

                        saveButton.setAlpha(1f);
                        saveButton.setOnClickListener(v -> handleSaveClick(resource, v));

                        // Returns false so that Glide also delivers the bitmap to posterImage
                        // through the into() target.
                        return false;
                    }
                }).into(posterImage);
    }

    private void loadPosterUrl() {
        // An empty URL or a failure leaves the dialog in its loading state, with no image and no
        // button handlers.
        posterLoader.getShareUrl(positionIds, templateId, new ResultCallback<String, ApiError>() {

            @Override
            public void onSuccess(String response) {
                if (TextUtils.isEmpty(response))
                    return;

                posterUrl = response;
                loadPosterImage();
            }

            @Override
            public void onFail(ApiError e) {
            }
        });
    }

    // 回调监听
    public void setPosterListener(OnPosterLoadListener listener) {
        this.posterListener = listener;
    }

    public interface OnPosterLoadListener {
        void onSaveImage(Bitmap bitmap);

        void onShare();
    }

    @Override
    protected void attachRootView(View rootView) {
        super.attachRootView(rootView);

        ViewGroup layoutDismiss = findView(rootView, ViewIds.layout_dismiss);
        layoutDismiss.setOnClickListener(v -> onOutsideClicked(layoutDismiss, v));

        // Clips the container to a rounded rectangle with the same 20 dp radius used for the
        // bitmap corners.
        contentContainer = findView(rootView, ViewIds.layout_poster_container);
        contentContainer.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int radius = DensityUtil.dpToPx(context, 20.0F);
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });

        contentContainer.setClipToOutline(true);

        loadingBar = findView(rootView, ViewIds.progress_loading);
        loadingText = findView(rootView, ViewIds.tv_loading);

        posterImage = findView(rootView, ViewIds.iv_poster);
        shareButton = (ImageView) findView(rootView, ViewIds.iv_share);
        saveButton = (TextView) findView(rootView, ViewIds.tv_save);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() is read without a null check, so the fragment must be created through
        // newInstance.
        context = getActivity();

        maxHeight = DensityUtil.dpToPx(context, 451.0F);
        posterLoader = new RecruitRepository(context);

        positionIds = getArguments().getStringArrayList(KEY_POSITION_ID_LIST);
        templateId = getArguments().getString(KEY_POSTER_TEMPLATE_ID);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog myDialog;
        // The themed dialog is built when an activity is present; without one it falls back to the
        // default dialog.
        if (getActivity() == null) myDialog = super.onCreateDialog(savedInstanceState);
        else
            myDialog = new Dialog(getActivity(), StyleIds.dialog_theme);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 窗口管理
        ViewGroup decorLayout = null;
        Window window = myDialog.getWindow();
        if (window != null) {
            decorLayout = (ViewGroup) window.getDecorView();
            WindowManager.LayoutParams layoutParams = window.getAttributes();

            layoutParams.gravity = Gravity.CENTER;

            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // The window spans the screen height minus the status bar. This cast requires the host
            // activity to be a BaseActivity.
            layoutParams.height = BaseActivity.screenHeight - ((BaseActivity) getActivity()).getStatusBarHeight();

            layoutParams.dimAmount = 0.7f;
            layoutParams.windowAnimations = StyleIds.dialog_animation;

            window.setAttributes(layoutParams);

            WindowUtil.setStatusBarTransparent(window);
        }
        // The decor view supplies layout params for the inflation only; the view is attached later
        // by setContentView.
        View rootView = LayoutInflater.from(getActivity()).inflate(IdResIds.dialog_recruit_enterprise_poster, decorLayout, false);
        attachRootView(rootView);
        // This must follow attachRootView, because it writes to saveButton.
        bindSaveText();
        // 加载海报
        loadPosterUrl();

        myDialog.setContentView(rootView);
        myDialog.setCancelable(true);
        myDialog.setCanceledOnTouchOutside(true);
        return myDialog;
    }
}
