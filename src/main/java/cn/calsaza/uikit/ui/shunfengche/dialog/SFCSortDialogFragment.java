/*
 * Shows a bottom-anchored sort picker whose options come from PullDownSortAdapter and whose choice
 * is reported through SortListener. newInstance packs the passenger flag and the sort's ordinal
 * into the arguments; onCreate reads them back and creates the handler, then onCreateDialog sets
 * up the window, inflates the layout, wires the views in attachRootView and fills texts from the
 * site config. The panel slides in and out by stepping the shadow layout's top margin on runnables
 * posted to the handler, and an outside touch, a tap on the root or the cancel text each slide it
 * out and dismiss the dialog.
 */
package cn.calsaza.uikit.ui.shunfengche.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import handler.WeakHandler;

import cn.calsaza.nativeui.server.client.SFCHomeClientFactory;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseDialogFragment;
import cn.calsaza.uikit.ui.shunfengche.adapter.PullDownSortAdapter;
import cn.calsaza.uikit.ui.widget.ShadowLayout;

import app.res.ResId;
import res.ResLayout;
import res.ResStyle;

import app.util.DensityUtil;
import app.util.LanguageStorage;

/**
 * 排序弹窗
 */
public class SFCSortDialogFragment extends BaseDialogFragment {

    /**
     * Set from getContext in onCreate and used for dp conversion, the adapter and the site config
     * lookup.
     */
    private Context context;
    private SortHandler handler;
    //当前选中的类型
    private SFCHomeClientFactory.SFCSort currentSort;
    //回调接口
    private SortListener listener;
    //是否是乘客筛选
    private boolean isPassenger = true;

    /**
     * 更新文案内容
     */
    private void bindSiteConfig() {
        TextSiteConfigResp config = LanguageStorage.getSiteConfig(context);
        // With no stored site config the adapter and cancel text keep the texts they already have.
        if (config == null) return;

        adapter.updateTexts(config);
        cancalText.setText(config.getTextCancel());
    }


    //-------------背景垂直滑动↓-------------
    int animStep = 0;

    //背景垂直滑入动画
    private ShadowLayout shadowLayout;
    /**
     * Each tick increments animStep and sets topMargin to animStep*30-300 dp, so the margin goes
     * -270, -240 ... 0 dp over ten ticks 10 ms apart; the tick after animStep reaches 10 pins it
     * at exactly 0.
     */
    private void slideIn(){
        if(shadowLayout == null) return;

        // The cast assumes the parent gives shadowLayout margin layout params; this one params
        // object is changed and reapplied on every tick.
        final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) shadowLayout.getLayoutParams();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(animStep < 10) {
                    animStep++;

                    params.topMargin = DensityUtil.dp2px(context, animStep * 30 - 300);
                    shadowLayout.setLayoutParams(params);

                    handler.postDelayed(this, 10);
                }
                else{
                    params.topMargin = 0;
                    shadowLayout.setLayoutParams(params);
                }
            }
        });
    }

    /**
     * 背景垂直滑出动画
     */
    private void slideOut(){
        if(shadowLayout == null) return;

        final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) shadowLayout.getLayoutParams();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Each tick subtracts 30 dp until the margin is at or below -300 dp, then clamps
                // it to exactly -300 dp; starting from 0 this takes ten steps.
                if(params.topMargin > -DensityUtil.dp2px(context, 300)) {
                    params.topMargin -= DensityUtil.dp2px(context, 30);
                    shadowLayout.setLayoutParams(params);

                    handler.postDelayed(this, 10);
                }
                else{
                    params.topMargin = -DensityUtil.dp2px(context, 300);
                    shadowLayout.setLayoutParams(params);
                }
            }
        });
    }
    //-------------背景垂直滑动↑-------------


    //点击外围触发的事件
    private void onOutsideClick(View v){
        slideOut();
        // Dismisses right after starting the slide-out without waiting for its ticks; the
        // state-loss variant lets dismissal go ahead even after the host has saved its state.
        dismissAllowingStateLoss();
    }

    private PullDownSortAdapter adapter;

    //通知用户选择事件
    private void notifySortSelected(SFCHomeClientFactory.SFCSort sort, String sortName){
        // With no listener set, the selection is dropped.
        if(listener != null) listener.onSortSelected(sort, sortName);
    }

    private TextView cancalText;
    //取消按钮事件
    private void onCancelClick(View v){
        slideOut();
        dismissAllowingStateLoss();
    }

    //视图触摸事件
    private boolean onTouchOutside(View v, MotionEvent e){
        // ACTION_OUTSIDE arrives only because onCreateDialog sets FLAG_WATCH_OUTSIDE_TOUCH;
        // returning true marks each touch reaching this listener as handled.
        if(e.getAction() == MotionEvent.ACTION_OUTSIDE){//触摸窗口外部
            slideOut();
            dismissAllowingStateLoss();
        }
        return true;
    }

    public static SFCSortDialogFragment newInstance(boolean isPassenger, SFCHomeClientFactory.SFCSort sort) {
        SFCSortDialogFragment fragment = new SFCSortDialogFragment();

        Bundle args = new Bundle();
        args.putBoolean("SFCSortDialogFragment.isPassenger", isPassenger);
        // Only the ordinal is stored, so sort must be non-null; onCreate maps it back to a
        // constant.
        args.putInt("SFCSortDialogFragment.currentSort",sort.ordinal());
        fragment.setArguments(args);
        fragment.setCancelable(true);

        return fragment;
    }

    /**
     * Messages are ignored; the handler serves only to post and later cancel the slide animation
     * runnables.
     */
    static class SortHandler extends WeakHandler<SFCSortDialogFragment> {

        SortHandler(Looper looper, SFCSortDialogFragment ref) {
            super(looper, ref);
        }

        @Override
        protected void handleMessage(SFCSortDialogFragment ref, Message msg) {

        }
    }

    @Override
    protected void attachRootView(View root) {
        super.attachRootView(root);

        // Must be found before slideIn, which returns without animating while shadowLayout is
        // null.
        shadowLayout = root.findViewById(ResId.sort_shadow_layout);
        slideIn();//显示背景滑入动画

        // A tap on the root that no child consumes slides the panel out and dismisses the dialog.
        root.setOnClickListener(this::onOutsideClick);

        //列表组件绑定数据
        RecyclerView recyclerView = root.findViewById(ResId.sort_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
        // Uses the passenger flag read in onCreate, so onCreate has to run before this.
        recyclerView.setAdapter(adapter = new PullDownSortAdapter(context,isPassenger));
        adapter.setListener(this::notifySortSelected);//选中回调
        // currentSort is always non-null here because every branch in onCreate assigns it.
        adapter.selectSort(currentSort);//默认选中

        cancalText = root.findViewById(ResId.sort_cancel);
        cancalText.setOnClickListener(this::onCancelClick);//取消按钮点击事件

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getContext();
        // Created here because attachRootView, reached later through onCreateDialog, posts the
        // slide-in runnable to it.
        this.handler = new SortHandler(Looper.myLooper(),this);

        Bundle arguments = getArguments();
        // Missing arguments give false even though the field starts as true; arguments without
        // this key give true.
        isPassenger = arguments != null && arguments.getBoolean("SFCSortDialogFragment.isPassenger",true);
        // A missing index becomes -1, which matches no ordinal and falls through to
        // SORT_PASSENGER_NEWEST below, as does any ordinal not listed.
        int sortIndex = arguments == null? -1:arguments.getInt("SFCSortDialogFragment.currentSort",-1);

        //选中值
        if (SFCHomeClientFactory.SFCSort.SORT_PASSENGER_NEWEST.ordinal() == sortIndex) {
            currentSort = SFCHomeClientFactory.SFCSort.SORT_PASSENGER_NEWEST;
        }
        else if(SFCHomeClientFactory.SFCSort.SORT_PASSENGER_EVERYDAY.ordinal() == sortIndex){
            currentSort = SFCHomeClientFactory.SFCSort.SORT_PASSENGER_EVERYDAY;
        }
        else if(SFCHomeClientFactory.SFCSort.SORT_PASSENGER_RECENT.ordinal() == sortIndex){
            currentSort = SFCHomeClientFactory.SFCSort.SORT_PASSENGER_RECENT;
        }
        else if(SFCHomeClientFactory.SFCSort.SORT_DRIVER_NEWEST.ordinal() == sortIndex){
            currentSort = SFCHomeClientFactory.SFCSort.SORT_DRIVER_NEWEST;
        }
        else if(SFCHomeClientFactory.SFCSort.SORT_DRIVER_RECENT.ordinal() == sortIndex){
            currentSort = SFCHomeClientFactory.SFCSort.SORT_DRIVER_RECENT;
        }
        else {
            currentSort = SFCHomeClientFactory.SFCSort.SORT_PASSENGER_NEWEST;
        }
    }

    public void setListener(SortListener listener) {
        this.listener = listener;
    }

    /**
     * Dialog 被创建出来的回调，主要用来赋予 Dialog 的内容，并做一些初始化处理
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog;
        // Without an activity the base class dialog is used; otherwise the sort_dialog style is
        // applied.
        if (getActivity() == null){
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = new Dialog(getActivity(), ResStyle.sort_dialog);
        }

        //去除标题栏
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        ViewGroup decorView = null;
        Window window = dialog.getWindow();
        if (window != null) {
            decorView = (ViewGroup) window.getDecorView();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;// 设置弹窗展示的位置

            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;//适配屏幕宽度
            // Leaves the status bar and 130 dp uncovered: with screenHeight 2000 px, a 60 px
            // status bar and density 3 this gives 2000 - 60 - 390 = 1550 px.
            layoutParams.height = BaseActivity.screenHeight - ((BaseActivity)getActivity()).getStatusBarHeight() - DensityUtil.dp2px(context,130);
            layoutParams.dimAmount = 0.67F; //声明背景黑暗度
            layoutParams.windowAnimations = ResStyle.sort_dialog_animation; //声明动画

            window.setAttributes(layoutParams);
            // NOT_TOUCH_MODAL lets touches outside the window go to windows behind it, while
            // WATCH_OUTSIDE_TOUCH still reports them here as ACTION_OUTSIDE.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            window.setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);

            window.getDecorView().setOnTouchListener(this::onTouchOutside);
        }


        // The decor view is passed only so the root's layout params resolve; attachToRoot is false
        // because setContentView adds it.
        View root = LayoutInflater.from(getActivity()).inflate(ResLayout.dialog_fragment_sfc_sort, decorView, false);
        attachRootView(root);
        // Must follow attachRootView, since it writes into the adapter and cancel text created
        // there.
        bindSiteConfig();
        dialog.setContentView(root);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);// 当点击弹窗外部时，消失弹窗

        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels slide ticks still queued so they stop changing the shadow layout once the
        // fragment is destroyed.
        if(handler != null) handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    /**
     * Receives the option picked in the adapter along with its display name.
     */
    public interface SortListener{
        void onSortSelected(SFCHomeClientFactory.SFCSort sort, String sortName);
    }



}
