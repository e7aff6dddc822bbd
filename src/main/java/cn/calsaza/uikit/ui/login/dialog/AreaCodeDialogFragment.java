/*
 * Shows a bottom sheet that loads area codes from UserLoginApi and lets the user pick one.
 * onCreate creates the API client, then onCreateDialog sizes the window, builds the list and
 * adapter in attachRootView, sets labels from the site config and starts the request. When the
 * request finishes, success or failure, the adapter receives its items and the loading view gives
 * way to the list. Choosing a row sends only the code string to the select listener and does not
 * close the dialog here.
 */
package cn.calsaza.uikit.ui.login.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.remote.UserLoginApi;
import app.resource.ColorRes2;
import app.resource.LayoutIds;
import app.resource.StyleIds;
import app.resource.ViewIds;
import app.util.DensityUtil;
import app.util.LanguageStorage;
import app.util.PaintFactory;

import cn.calsaza.nativeui.server.resp.LoginAreaCodeResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseDialogFragment;
import cn.calsaza.uikit.ui.login.adapter.AreaCodeAdapter;
import cn.calsaza.uikit.ui.widget.divider.FlexibleDividerDecoration;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import java.util.List;

public class AreaCodeDialogFragment extends BaseDialogFragment {

    private ImageView loadingView;
    private TextView selectAreaTitle;
    private TextView backButton;
    private RecyclerView recyclerView;
    private Context activity;
    private AreaCodeSelectListener selectListener;
    private UserLoginApi userLoginApi;
    private AreaCodeAdapter adapter;

    private void onBackClick(View view) {
        dismissAllowingStateLoss();
    }

    /**
     * 地区编码获取完成
     */
    private void onDataLoaded() {
        // Called once per request result. After the loading view has been hidden, later calls
        // return at the second check and change nothing.
        if (null == loadingView) {
            return;
        }

        if (View.GONE == loadingView.getVisibility()) {
            return;
        }

        loadingView.setVisibility(View.GONE);

        if (null != recyclerView) {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void refreshAreaCodes() {
        loadAreaCodes();
    }

    /**
     * The row position and the type value from the adapter are ignored; a null item sends nothing.
     */
    private void onAreaCodeSelected(int position, int type, LoginAreaCodeResp areaCode) {
        if (null != selectListener && null != areaCode) {
            selectListener.onSelected(areaCode.getCode());
        }
    }

    public static AreaCodeDialogFragment newInstance() {

        Bundle args = new Bundle();

        AreaCodeDialogFragment fragment = new AreaCodeDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void loadAreaCodes() {
        // Both callbacks go through replaceItems. A failure passes null, which leaves the adapter
        // empty so it shows its no-data row.
        userLoginApi.getAreaCodes(new app.callback.ResultCallback<List<LoginAreaCodeResp>, api.ApiError>() {
            @Override
            public void onFail(api.ApiError data) {
                adapter.replaceItems(null);
                onDataLoaded();
            }

            @Override
            public void onSuccess(List<LoginAreaCodeResp> items) {
                adapter.replaceItems(items);
                onDataLoaded();
            }
        });
    }

    private void bindTexts() {
        TextSiteConfigResp siteConfigResp = LanguageStorage.getSiteConfig(activity);
        // Without a site config the back button and title keep their layout text.
        if (null == siteConfigResp) {
            return;
        }
        backButton.setText(siteConfigResp.getTextBack());
        selectAreaTitle.setText(siteConfigResp.getTextSelectArea());
    }

    @Override
    protected void attachRootView(View rootView) {
        super.attachRootView(rootView);
        loadingView = rootView.findViewById(ViewIds.loading);
        selectAreaTitle = rootView.findViewById(ViewIds.select_area_title);
        backButton = rootView.findViewById(ViewIds.cancel);
        backButton.setOnClickListener(this::onBackClick);
        recyclerView = rootView.findViewById(ViewIds.area_code_list);
        // Vertical list; the divider decoration also draws after the last row.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        final FlexibleDividerDecoration dividerDecoration = new HorizontalDividerItemDecoration.Builder(this.activity)
            .paint(PaintFactory.createStrokePaintFromRes(this.activity, ColorRes2.divider, 10F))
            .edgePaint(PaintFactory.createStrokePaintFromRes(this.activity, ColorRes2.divider, 20F))
            .showLastDivider(true)
            .build();
        recyclerView.addItemDecoration(dividerDecoration);

        // The adapter's click signature (position, type, item) matches onAreaCodeSelected, so a
        // method reference is enough.
        adapter = new AreaCodeAdapter(activity);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onAreaCodeSelected);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // Created here, so it exists before onCreateDialog starts the first load.
        userLoginApi = new UserLoginApi(activity);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog;
        if (getActivity() == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = new Dialog(getActivity(), StyleIds.CommonDialog);
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        ViewGroup decorView = null;
        Window window = dialog.getWindow();
        if (null != window) {
            decorView = (ViewGroup) window.getDecorView();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Height is the screen height minus 219 dp. If that is zero or negative, for example
            // before screenHeight is set, the window wraps its content instead.
            int maxHeight = BaseActivity.screenHeight - DensityUtil.dp2px(activity, 219F);
            params.height = maxHeight > 0 ? maxHeight : WindowManager.LayoutParams.WRAP_CONTENT;
            params.windowAnimations = StyleIds.BottomDialogAnimation;
            window.setAttributes(params);
        }

        View rootView = LayoutInflater.from(getActivity()).inflate(LayoutIds.dialog_area_code, decorView, false);
        attachRootView(rootView);
        // Labels are set and loading starts only after attachRootView has found the views and
        // built the adapter that the callbacks use.
        bindTexts();
        refreshAreaCodes();
        dialog.setContentView(rootView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    public void setSelectListener(AreaCodeSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface AreaCodeSelectListener {
        void onSelected(String areaCode);
    }
}
