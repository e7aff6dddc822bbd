/*
 * Shows an enterprise's description, photo strip and registration facts, and lets the user save
 * one of its photos once storage permission is granted. Data enters through setDetailResp and is
 * drawn by bindDetail, which skips any view not yet built, so onCreateView binds again after
 * setupView. A photo tap opens a full-size viewer, choosing an image there opens a save dialog,
 * and its callback stores the image in pendingImageUrl, passes the privacy prompt if needed, then
 * reaches saveImage through the generated permissions dispatcher. onCreate must run first, since
 * it fills context and the strings later steps read.
 */
package cn.calsaza.uikit.ui.recruit;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.ConfirmCallback;
import app.common.MediaSaver;
import app.common.PermissionHintHelper;
import app.recruit.res.ColorResIds;
import app.recruit.res.IdResIds;
import app.recruit.res.StringResIds;
import app.recruit.res.ViewIds;
import app.resource.StringRes2;
import app.util.AppInfoUtils;
import app.util.DensityUtil;
import app.util.LanguageStorage;
import app.util.PaintFactory;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitEnterpriseDetailResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseTabFragment;
import cn.calsaza.uikit.model.ItemInfo;
import cn.calsaza.uikit.ui.album.SaveAlbumDialogFragment;
import cn.calsaza.uikit.ui.album.ViewLargeImagesDialogFragment;
import cn.calsaza.uikit.ui.permission.PermissionRequestHintView;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitEnterpriseAlbumAdapter;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitEnterpriseRegisterInfoAdapter;
import cn.calsaza.uikit.ui.widget.ExpandableTextView;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class RecruitEnterpriseInfoTabFragment extends BaseTabFragment {
    private Context context;
    private ViewGroup albumContainer;
    /**
     * Picks the branch in saveImage: true treats pendingImageUrl as base64 image data, false
     * downloads it as a URL; prepareSaveImage sets it to false before each save.
     */
    private boolean saveToAlbum;
    /**
     * Image chosen in the save dialog, held across the privacy and permission steps until
     * saveImage reads it.
     */
    private String pendingImageUrl;
    private String permissionRationale;
    private String saveFileName;
    private PermissionRequestHintView permissionHintView;
    private TextView descTitleView;
    private ExpandableTextView descText;
    private RecyclerView albumRecyclerView;
    private RecruitEnterpriseAlbumAdapter albumAdapter;
    private RecyclerView infoRecyclerView;
    private RecruitEnterpriseRegisterInfoAdapter infoAdapter;
    /**
     * Latest data from setDetailResp; kept because it may arrive before the views exist and is
     * bound again in onCreateView.
     */
    private RecruitEnterpriseDetailResp detailResp;

    /**
     * Starts with an empty arguments bundle; all content comes later through setDetailResp.
     */
    public static RecruitEnterpriseInfoTabFragment newInstance() {
        Bundle args = new Bundle();
        RecruitEnterpriseInfoTabFragment fragment = new RecruitEnterpriseInfoTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns early without data, and each block checks its own view or adapter for null, so a
     * call made before setupView changes only what already exists.
     */
    private void bindDetail() {
        RecruitEnterpriseDetailResp detailResp = this.detailResp;
        if (detailResp == null) {
            return;
        }
        // A null or empty description hides both the text and its title; otherwise the text is the
        // HTML converted by CommonUtil.getHtmlText.
        String desc = detailResp.getDesc();
        if (descText != null) {
            descText.setText(TextUtils.isEmpty(desc) ? "" : CommonUtil.getHtmlText(desc));
            descText.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
        }
        if (descTitleView != null) {
            descTitleView.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
        }
        // A null or empty image list hides the whole album container, so zero photos show no empty
        // strip.
        if (albumContainer != null && albumAdapter != null) {
            List<String> imageList = this.detailResp.getEnterpriseImageList();
            if (imageList == null || imageList.isEmpty()) {
                albumContainer.setVisibility(View.GONE);
            } else {
                albumContainer.setVisibility(View.VISIBLE);
                albumAdapter.replacePhotos(this.detailResp.getEnterpriseImageList());
            }
        }
        if (infoAdapter != null) {
            // Seven rows are added in fixed display order, each one even when its value is empty;
            // the founding date is formatted by the response using context.
            List<ItemInfo> list=new ArrayList<>();
            list.add(new ItemInfo("公司全称",this.detailResp.getEnterpriseFullName()));
            list.add(new ItemInfo("企业类型",this.detailResp.getRegisterEnterpriseType()));
            list.add(new ItemInfo("法定代表人",this.detailResp.getRegisterEnterpriseLegalPerson()));
            list.add(new ItemInfo("注册资本",this.detailResp.getRegisterEnterpriseFund()));
            list.add(new ItemInfo("人员规模",this.detailResp.getEnterpriseScale()));
            list.add(new ItemInfo("成立日期",this.detailResp.getFormatRegisterEnterpriseDate(context)));
            list.add(new ItemInfo("数据来源",this.detailResp.getRegisterInfoSource()));
            infoAdapter.setItems(list);
        }
    }

    @Override
    protected void onReloadView() {
        // Runs last in onCreateView, after bindDetail and onReloadData.
        LanguageStorage.getSiteConfig(context);
    }

    @Override
    public void setupView(View contentLayout) {
        // The hint view is made once here and reused: requestStoragePermission attaches it,
        // saveImage and the denial handler hide it, and the never-ask-again handler shows it
        // again.
        permissionHintView =
                PermissionHintHelper.showHint(
                        (BaseActivity) getActivity(),
                        getString(StringResIds.permissionHintTitle),
                        getString(StringResIds.permissionHintMessage));
        albumContainer = findView(contentLayout, ViewIds.albumLayout);
        descTitleView = findView(contentLayout, ViewIds.descTitle);
        descText = findView(contentLayout, ViewIds.descText);
        // Labels appended to the description in its collapsed and expanded states, both at size 13
        // in bold.
        descText.setExpandSuffixSpan(descText.createSuffixSpan("展开", 13,
                Typeface.DEFAULT_BOLD, Color.parseColor("#FF212121"), null, null,
                0, 0, 0, 0, 0, 0));
        descText.setShrinkSuffixSpan(descText.createSuffixSpan("收起", 13,
                Typeface.DEFAULT_BOLD, Color.parseColor("#FF212121"), null, null,
                0, 0, 0, 0, 0, 0));
        descText.setExpandLength(0);
        // Converts 30dp to pixels for the current screen, e.g. 90 px at density 3.
        descText.setExpandViewWidth(DensityUtil.dpToPx(getContext(), 30f));
        albumRecyclerView = findView(contentLayout, ViewIds.albumRecycler);
        // Photos scroll horizontally in one row.
        albumRecyclerView.setLayoutManager(new LinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL, false));
        // The two paints come from the same divider colour with widths 8f and 18f;
        // showLastDivider(true) also draws a divider after the final photo.
        RecyclerView.ItemDecoration itemDecoration =
                new VerticalDividerItemDecoration.Builder(context)
                        .paint(PaintFactory.createStrokePaintFromRes(context, ColorResIds.colorDivider, 8f))
                        .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorResIds.colorDivider, 18f))
                        .showLastDivider(true)
                        .build();
        albumRecyclerView.addItemDecoration(itemDecoration);
        albumAdapter = new RecruitEnterpriseAlbumAdapter(context);
        albumRecyclerView.setAdapter(albumAdapter);
        // Each click passes the adapter position, which showLargeImages uses as the starting page.
        albumAdapter.setOnItemClickListener(this::showLargeImages);
        infoRecyclerView = findView(contentLayout, ViewIds.infoRecycler);
        infoRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        infoRecyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(context)
                        .paint(PaintFactory.createStrokePaintFromRes(context, ColorResIds.colorDivider, 9f))
                        .edgePaint(PaintFactory.createStrokePaintFromRes(context, ColorResIds.colorDivider, 22f))
                        .showLastDivider(true)
                        .build());
        infoAdapter = new RecruitEnterpriseRegisterInfoAdapter(context);
        infoRecyclerView.setAdapter(infoAdapter);
    }

    /**
     * Both answers in the confirm dialog lead to the permission check; confirming also attaches
     * the hint view to the activity before the system request.
     */
    private void requestStoragePermission() {
        PermissionHintHelper.dispatchPermissionResult(
                (BaseActivity) getActivity(),
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        PermissionHintHelper.attachHint(
                                (BaseActivity) getActivity(),
                                permissionHintView);
                        RecruitEnterpriseInfoTabFragmentPermissionsDispatcher.saveImageWithPermissionCheck(
                                RecruitEnterpriseInfoTabFragment.this);
                    }

                    @Override
                    public void onCancel() {
                        RecruitEnterpriseInfoTabFragmentPermissionsDispatcher.saveImageWithPermissionCheck(
                                RecruitEnterpriseInfoTabFragment.this);
                    }
                });
    }

    /**
     * commitAllowingStateLoss lets the dialog be added even after the activity state has been
     * saved, where a plain commit would throw.
     */
    private void showSaveAlbumDialog(String enterpriseImageUrl) {
        SaveAlbumDialogFragment fragment =
                SaveAlbumDialogFragment.newInstance(context, 1, enterpriseImageUrl);
        fragment.setCallback(this::prepareSaveImage);
        getChildFragmentManager().beginTransaction().add(fragment, "").commitAllowingStateLoss();
    }

    /**
     * The viewer gets the adapter's full photo list and opens at parentPosition, so the user can
     * page through every photo.
     */
    private void showLargeImages(int parentPosition, int childPosition, String url) {
        ViewLargeImagesDialogFragment fragment =
                ViewLargeImagesDialogFragment.newInstance(
                        parentPosition, albumAdapter.getPhotos());
        fragment.setImageSelectListener(this::showSaveAlbumDialog);
        getChildFragmentManager().beginTransaction().add(fragment, "").commitAllowingStateLoss();
    }

    /**
     * Resets the save mode and records the image before any asynchronous step; if the privacy
     * notice has not been shown yet, it is shown first and requestStoragePermission runs as its
     * continuation.
     */
    private void prepareSaveImage(String imageUrl) {
        saveToAlbum = false;
        pendingImageUrl = imageUrl;
        if (AppInfoUtils.isPrivacyShown(context)) {
            requestStoragePermission();
        } else {
            ((BaseActivity) Objects.requireNonNull(getActivity()))
                    .showPrivacy(this::requestStoragePermission);
        }
    }

    /**
     * Only the dispatcher calls this, once permission is held; the hint is hidden before the save
     * starts.
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void saveImage() {
        PermissionHintHelper.hideHint(permissionHintView);
        if (saveToAlbum) {
            // Both branches name the saved file with saveFileName read in onCreate.
            MediaSaver.saveBase64Image(context, pendingImageUrl, saveFileName, null);
        } else {
            MediaSaver.saveImageFromUrl(context, pendingImageUrl, saveFileName);
        }
    }

    /**
     * This may be called before or after the view exists. If it is called before, the data is
     * bound when onCreateView runs.
     */
    public void setDetailResp(RecruitEnterpriseDetailResp detailResp) {
        this.detailResp = detailResp;
        bindDetail();
    }

    @OnPermissionDenied({Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onStoragePermissionDenied() {
        // A plain denial only removes the hint; nothing is saved.
        PermissionHintHelper.hideHint(permissionHintView);
    }

    @OnNeverAskAgain({Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onStoragePermissionNeverAskAgain() {
        // After "never ask again" the system dialog no longer appears, so the rationale text is
        // shown in the hint after a delay instead.
        PermissionHintHelper.showHintDelayed(
                (BaseActivity) getActivity(), permissionRationale, permissionHintView);
    }

    @Override
    protected void onReloadData() {
        // Called from onCreateView after the data is bound.
        super.onReloadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Caches context and reads the two strings while the fragment is attached; setupView,
     * bindDetail and saveImage all rely on these fields.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        permissionRationale = getString(StringRes2.storagePermissionRationale);
        saveFileName = getString(StringRes2.saveFileName);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with the cached context; attachToRoot is false because the fragment manager
        // inserts the returned view itself.
        View view = LayoutInflater.from(context).inflate(IdResIds.recruitEnterpriseInfoTabLayout, container, false);
        setupView(view);
        // Binds data that arrived through setDetailResp before the views existed.
        bindDetail();
        onReloadData();
        onReloadView();
        return view;
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to the generated dispatcher; without this, saveImage and the denial
        // handlers would never run after the system dialog closes.
        RecruitEnterpriseInfoTabFragmentPermissionsDispatcher.onRequestPermissionsResult(
                this, requestCode, grantResults);
    }
}
