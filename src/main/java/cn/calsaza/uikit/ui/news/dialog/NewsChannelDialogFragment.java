/*
 * Shows a full-window dialog at the bottom that lists news channels in a four-column grid and
 * reports the user's pick through a DataCallback. newInstance packs the window height and the
 * channel names into the arguments, and onCreate copies them into fields. onCreateDialog
 * configures the window and calls setupViews, which wires the close button, the dividers and a
 * NewsChannelAdapter. A selected channel goes to the listener from setListener, if one is set, and
 * the dialog is then dismissed; the close button dismisses without a callback.
 */
package cn.calsaza.uikit.ui.news.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.ui.news.LayoutIds;
import cn.calsaza.uikit.ui.news.NewsColorIds;
import cn.calsaza.uikit.ui.news.NewsDetailStyles;
import cn.calsaza.uikit.ui.news.ViewIds;
import cn.calsaza.uikit.ui.news.adapter.NewsChannelAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.common.WindowUtil;

import app.callback.DataCallback;

import app.util.DensityUtil;
import app.util.DrawableUtils;

public class NewsChannelDialogFragment extends DialogFragment {
    /**
     * newInstance writes the arguments under these keys and onCreate reads them back, so both
     * sides must use the same constants.
     */
    private static final String KEY_PARAM_WINDOW_HEIGHT = "NewsChannelDialogFragment.windowHeight";
    private static final String KEY_PARAM_CHANNEL_LIST = "NewsChannelDialogFragment.channelList";

    /**
     * Holds the channel names read from the arguments. It stays unchanged when the arguments carry
     * no list or an empty one, and setupViews hands this same list to the adapter.
     */
    private final ArrayList<String> channelList = new ArrayList<>();
    private Context context;
    private int windowHeight;
    private DataCallback listener;

    /**
     * Both values go into the arguments Bundle, which the framework keeps when it recreates the
     * fragment, so onCreate can read them again.
     */
    public static NewsChannelDialogFragment newInstance(int windowHeight, ArrayList<String> channelList) {
        final NewsChannelDialogFragment fragment = new NewsChannelDialogFragment();
        final Bundle args = new Bundle();
        args.putInt(KEY_PARAM_WINDOW_HEIGHT, windowHeight);
        args.putStringArrayList(KEY_PARAM_CHANNEL_LIST, channelList);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The listener is a plain field, not part of the arguments, so a recreated fragment has no
     * listener until setListener is called again.
     */
    public void setListener(DataCallback l) {
        this.listener = l;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = getActivity();

        Bundle bundle = getArguments();
        if (bundle != null) {
            windowHeight = bundle.getInt(KEY_PARAM_WINDOW_HEIGHT, 0);
            List<String> list = bundle.getStringArrayList(KEY_PARAM_CHANNEL_LIST);
            if (list != null && !list.isEmpty()) {
                channelList.clear();
                channelList.addAll(list);
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog;
        // With no activity the default dialog is used; otherwise the dialog is built with the news
        // dialog style.
        if (getActivity() == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = new Dialog(getActivity(), NewsDetailStyles.dialogStyle);
        }
        // Android requires the no-title feature to be requested before setContentView, which is
        // called further down.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        ViewGroup decorView = null;
        Window window = dialog.getWindow();
        if (window != null) {
            decorView = (ViewGroup) window.getDecorView();
            WindowManager.LayoutParams layoutParam = window.getAttributes();
            layoutParam.gravity = Gravity.BOTTOM;
            layoutParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParam.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParam.windowAnimations = NewsDetailStyles.dialogBottomAnimation;
            window.setAttributes(layoutParam);
            WindowUtil.setStatusBarTransparent(window);
        }
        // decorView is passed only so the inflated root gets layout params from it; setContentView
        // attaches the view afterwards.
        View view = LayoutInflater.from(getActivity()).inflate(LayoutIds.dialog_news_channel, decorView, false);
        setupViews(view);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    private void setupViews(View view) {
        // 适配状态栏
        final ViewGroup rootLayout = view.findViewById(ViewIds.rootLayout);
        final int paddingLeft = rootLayout.getPaddingStart();
        final int paddingTop = rootLayout.getPaddingTop();
        final int paddingRight = rootLayout.getPaddingEnd();
        final int paddingBottom = rootLayout.getPaddingBottom();
        // Adds the status bar height to the existing top padding; for example, 16 px of padding
        // plus a 24 px status bar gives 40 px. requireNonNull throws if the fragment has no
        // activity, and the cast requires the host to be a BaseActivity.
        rootLayout.setPaddingRelative(paddingLeft, paddingTop + ((BaseActivity) Objects.requireNonNull(getActivity())).getStatusBarHeight(), paddingRight, paddingBottom);

        // 关闭按钮
        final ImageView closeView = view.findViewById(ViewIds.closeButton);
        closeView.setOnClickListener(this::onCloseClick);
        // 设置频道列表
        final RecyclerView channelListView = view.findViewById(ViewIds.channelList);
        channelListView.setLayoutManager(new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false));

        // 添加分隔符
        Paint verticalDividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        verticalDividerPaint.setColor(DrawableUtils.getColor(context, NewsColorIds.dividerColor));
        verticalDividerPaint.setStrokeWidth(DensityUtil.dp2px(context, 10.0F));

        Paint horizontalDividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        horizontalDividerPaint.setColor(DrawableUtils.getColor(context, NewsColorIds.dividerColor));
        horizontalDividerPaint.setStrokeWidth(DensityUtil.dp2px(context, 15.0F));

        // The vertical divider uses a 10 dp stroke and the horizontal divider a 15 dp stroke, both
        // in the divider color. The horizontal builder also receives the vertical decoration, and
        // both draw a divider after the last item.
        VerticalDividerItemDecoration verticalDecoration = new VerticalDividerItemDecoration.Builder(context).paint(verticalDividerPaint).showLastDivider(true).build();

        HorizontalDividerItemDecoration horizontalDecoration = new HorizontalDividerItemDecoration.Builder(context).paint(horizontalDividerPaint).verticalDivider(verticalDecoration).showLastDivider(true).build();

        channelListView.addItemDecoration(verticalDecoration);
        channelListView.addItemDecoration(horizontalDecoration);

        final NewsChannelAdapter adapter = new NewsChannelAdapter(context);
        channelListView.setAdapter(adapter);
        // The adapter receives the fragment's own channelList, and each selection it reports is
        // routed to onChannelSelected.
        adapter.setChannels(channelList);
        adapter.setListener(this::onChannelSelected);
    }

    /**
     * dismissAllowingStateLoss still dismisses after the host has saved its state, where a plain
     * dismiss would throw.
     */
    private void onCloseClick(View v) {
        dismissAllowingStateLoss();
    }

    /**
     * Passes w, type and data to the listener unchanged, then closes the dialog whether or not a
     * listener is set.
     */
    private void onChannelSelected(int w, int type, Object data) {
        if (this.listener != null) {
            this.listener.onData(w, type, data);
        }
        dismissAllowingStateLoss();
    }
}
