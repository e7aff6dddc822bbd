/*
 * Shows images in a full-screen dialog as a horizontal pager, one image per page. newInstance
 * passes the URL list through the ValueCache singleton and the start index through the arguments;
 * onCreate reads both back. onCreateDialog builds the window and calls attachRootView, which wires
 * up the list, snap helper, adapter, page counter, close button and drag-to-close layout.
 * Long-pressing an image hands its URL to the ImageSelectListener. Back presses and outside
 * touches do not close the dialog; only the close button or a finished drag does.
 */
package cn.calsaza.uikit.ui.album;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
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
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseDialogFragment;
import cn.calsaza.uikit.ui.widget.dragclose.QDragRelativeLayout;

import java.util.List;

import app.common.ValueCache;
import app.common.WindowUtil;
import app.resource.LayoutIds;
import app.resource.StyleIds;
import app.resource.ViewIds;

import app.util.DensityUtil;

import drag.DragCloseListener;

/**
 * 显示大图弹框
 */
public class ViewLargeImagesDialogFragment  extends BaseDialogFragment {


    private ImageView closeButton;
    private RecyclerView recyclerView;
    private ViewLargeImageAdapter adapter;
    private TextView pageIndicator;

    private LinearLayoutManager layoutManager;
    /**
     * Null until onCreate fills it. A null or empty list leaves the pager empty and hides the
     * counter.
     */
    private List<String> imageList = null;
    private Context context;


    /**
     * Zero-based index scrolled to on open; the counter shows it plus one.
     */
    private int defaultPosition = 0;  //初始化点击的位置

    private ImageSelectListener imageSelectListener;



    /**
     * 调度图片选择事件
     */
    private void dispatchImageSelected(int postion, int type, String dataJS){
        // Only the URL reaches the listener; the position and type from the adapter are not passed
        // on. With no listener set, a long press does nothing.
        if(imageSelectListener != null){
            imageSelectListener.onImageSelected(dataJS);
        }
    }


    /**
     * dismissAllowingStateLoss closes the dialog even after the host has saved its state, where a
     * plain dismiss would throw.
     */
    private void onCloseClicked(View view){
        // 关闭
        dismissAllowingStateLoss();
    }





    public static ViewLargeImagesDialogFragment newInstance(int defaultPosition, List<String> list){

        ViewLargeImagesDialogFragment fragment = new ViewLargeImagesDialogFragment();

        // The list is stored in the ValueCache singleton under a fixed key, which onCreate reads
        // back; only the start index goes into the arguments Bundle.
        ValueCache valueCache = ValueCache.getInstance();
        valueCache.put("ViewLargeImagesDialogFragment.infoImageList",list);

        Bundle args = new Bundle();
        args.putInt("ViewLargeImagesDialogFragment.defaultPosition", defaultPosition);
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The hosting activity, or null if the fragment is not attached.
        context = getActivity();

        ValueCache valueCache = ValueCache.getInstance();
        // Unchecked cast of the cached value; null is used when nothing is stored under the key.
        imageList = (List<String>)valueCache.takeOrDefault("ViewLargeImagesDialogFragment.infoImageList", null);

        Bundle args = getArguments();
        // Reset to 0 so that a missing Bundle or key opens on the first page.
        defaultPosition = 0;
        if(args != null){
            defaultPosition = args.getInt("ViewLargeImagesDialogFragment.defaultPosition", 0);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog=null;
        // Without an activity, falls back to the base dialog; otherwise uses the custom dialog
        // style.
        if(getActivity()==null){
            dialog=super.onCreateDialog(savedInstanceState);
        }else{
            dialog = new Dialog(getActivity(), StyleIds.dialog_style);
        }
        // The no-title feature has to be requested before setContentView is called.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        ViewGroup decorView=null;
        if(window!=null) {
            decorView= (ViewGroup) window.getDecorView();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // The window fills the screen in both directions, uses a custom enter and exit
            // animation, and gets a transparent status bar.
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.windowAnimations = StyleIds.dialog_animation;
            window.setAttributes(layoutParams);

            WindowUtil.setStatusBarTransparent(window);
        }

        // decorView only supplies layout params; the view is attached later by setContentView.
        View contentView = LayoutInflater.from(getActivity()).inflate(LayoutIds.dialog_view_large_images , decorView, false);
        attachRootView(contentView);
        setupDialogWindow();
        dialog.setContentView(contentView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }


    @Override
    protected void attachRootView(View rootView) {
        super.attachRootView(rootView);

        recyclerView = findView(rootView, ViewIds.recycler_view);
        // A horizontal, non-reversed list; PagerSnapHelper settles every fling on exactly one
        // page.
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false); //横向
        recyclerView.setLayoutManager(layoutManager);
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(recyclerView);

        adapter = new ViewLargeImageAdapter(context);
        adapter.setOnItemClickListener((postion, type, dataJS) -> {
            //传递选择数据
            dispatchImageSelected(postion, type, dataJS);
        });
        recyclerView.setAdapter(adapter);
        // Items are set before scrolling so that defaultPosition exists in the adapter.
        if(imageList != null && !imageList.isEmpty()){
            adapter.replaceImages(imageList);
            layoutManager.scrollToPosition(defaultPosition);
        }

        //滑动事件
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The counter updates only while some page is fully visible; -1 during a partial
                // swipe is skipped. For example, a fully visible third page of 5 shows "3 / 5".
                int firstvisiblepostion = layoutManager.findFirstCompletelyVisibleItemPosition();
                if(firstvisiblepostion < 0){
                    return;
                }
                pageIndicator.setText((firstvisiblepostion+1)+" / "+layoutManager.getItemCount());

            }
        });

        // 关闭
        closeButton = findView(rootView, ViewIds.close_button);
        closeButton.setOnClickListener(this::onCloseClicked);






        pageIndicator = findView(rootView, ViewIds.page_indicator);
        // The counter is hidden for zero or one image. For two or more, it shows the start page:
        // defaultPosition 1 of 4 gives "2 / 4".
        if(imageList == null || imageList.isEmpty()) {
            pageIndicator.setVisibility(View.GONE);
        }else {
            if(imageList.size() <= 1){
                pageIndicator.setVisibility(View.GONE);
            }else{
                pageIndicator.setText((defaultPosition + 1) + " / " + layoutManager.getItemCount());
                pageIndicator.setVisibility(imageList.size() > 1 ? View.VISIBLE : View.GONE);
            }

        }


        // 关闭按钮的顶部边距
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) closeButton.getLayoutParams();
        // The top margin equals the status bar height from the host, cast to BaseActivity, or 40dp
        // when there is no activity.
        BaseActivity baseActivity = (BaseActivity) getActivity();
        int rootViewHeight = baseActivity == null ? DensityUtil.dpToPx(context, 40) : baseActivity.getStatusBarHeight(); // 默认高度为40
        layoutParams.topMargin = rootViewHeight;

        ImageView errorImage = findView(rootView, ViewIds.error_image);


        // 顶部拉动关闭
        QDragRelativeLayout mDragRelativeLayout = findView(rootView, ViewIds.drag_layout);
        mDragRelativeLayout.setOnDragCloseListener(new DragCloseListener() {
            @Override
            public void onDragging(float offsetPercent) {
                // The background alpha is set directly from the drag offset fraction reported by
                // the layout.
                findView(rootView, ViewIds.background_view).setAlpha(offsetPercent);
            }
            @Override
            public void onClose() {
                // A completed drag closes the dialog the same way the close button does.
                dismissAllowingStateLoss();
            }

            @Override
            public void onDragStart() {

            }
            @Override
            public boolean isDragIntercepted() {
                // Returning false means this listener never blocks the drag.
                return false;
            }
            @Override
            public void onDragEnd() {

            }
        });

        // 设置拖拽关闭参数
        mDragRelativeLayout.configureDrag(0, 0, 0, 0, errorImage);


    }


    private void setupDialogWindow() {

    }





    /**
     * 图片长按回调
     */
    public interface ImageSelectListener{

        /**
         * 长按的图片地址
         */
        void onImageSelected(String data);

    }

    /**
     * Read on each long press, so the listener can be set at any time after creation.
     */
    public void setImageSelectListener(ImageSelectListener listener){
        imageSelectListener = listener;
    }



}
