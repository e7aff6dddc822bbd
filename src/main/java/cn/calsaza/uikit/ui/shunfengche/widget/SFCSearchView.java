/*
 * Search bar with start and end EditTexts and a swap icon. A swap flips the swapped flag at once
 * and then slides the two fields in opposite directions over ten steps while fading them, using
 * Runnables posted one after another on SearchHandler. The hints are swapped at the end, and the
 * fields keep their text while only their positions change. onSearchClick reads the fields in the
 * order that swapped implies. A linked SFCStickySearchView is swapped along and can be copied back
 * with syncFromStickyView. animationStep is shared by the step Runnables and the click guard, and
 * is nonzero only while a swap runs.
 */
package cn.calsaza.uikit.ui.shunfengche.widget;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;

import app.res.AnimIds;
import app.res.ResId;
import app.resource2.LayoutRes2;

import app.util.DensityUtil;

import handler.WeakHandler;

public class SFCSearchView extends FrameLayout {
    private Context context;
    private TextView searchText;
    private EditText startPointEdit, endPointEdit;

    private String searchTextHint, startHint, endHint;
    private ImageView swapIcon;
    /**
     * True when the start field sits in the end position; it changes as soon as a swap starts, not
     * when the animation ends.
     */
    private boolean swapped = false;
    private OnClickSearchListener searchListener;
    /**
     * Margin shift in dp applied per animation step; ten steps make the full move.
     */
    private float swapOffset = 0;
    /**
     * Step counter of the running swap, from 1 to 10; 0 means idle.
     */
    private int animationStep = 0;
    private SFCStickySearchView stickySearchView;
    private SearchHandler handler;

    public SFCSearchView(@NonNull Context context) {
        this(context, null);
    }

    public SFCSearchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SFCSearchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Uses the looper of the constructing thread; the handler is only used to post animation
        // steps.
        this.handler = new SearchHandler(Looper.myLooper(), this);
        initViews();
    }

    private void initViews() {
        View root = LayoutInflater.from(context).inflate(LayoutRes2.sfcSearchView, this);
        searchText = root.findViewById(ResId.searchText);
        // The hints are still null here because setSiteConfig has not run yet, so no search text
        // or hints show until it does.
        searchText.setText(searchTextHint);
        searchText.setOnClickListener(this::onSearchClick);

        startPointEdit = root.findViewById(ResId.startPointEdit);
        startPointEdit.setHint(startHint);
        endPointEdit = root.findViewById(ResId.endPointEdit);
        endPointEdit.setHint(endHint);

        swapIcon = root.findViewById(ResId.swapIcon);
        swapIcon.setOnClickListener(this::onSwapClick);

        // Half the width left beside a 101dp centre strip, plus 8dp, in pixels.
        int padding = (BaseActivity.screenWidth - DensityUtil.dp2px(context, 101.0F))/2;
        padding += DensityUtil.dp2px(context, 8.0F);
        // Ten steps of swapOffset cover that distance in dp; when it is not positive, for example
        // with screenWidth 0, 13.5dp per step is used, 135dp in all.
        swapOffset =  padding <= 0 ? 13.5f : DensityUtil.pxToDp(context, padding)/10.f;
    }

    private void onSearchClick(View view) {
        if (null != searchListener) {
            // When swapped, the start field holds the destination, so the end field's text is
            // passed as the start point.
            if (swapped) {
                searchListener.onSearch(endPointEdit.getText().toString(), startPointEdit.getText().toString());
            } else {
                searchListener.onSearch(startPointEdit.getText().toString(), endPointEdit.getText().toString());
            }
        }
    }

    private void onSwapClick(View view) {
        // 切换起点和终点的布局
        if (animationStep != 0) {
            // A click while a swap is running is ignored, so two swaps never share animationStep.
            return;
        }
        playSwapAnimation();
        animateSwap();
        // Keeps the linked sticky view in the same order; without a link only this view changes.
        if (stickySearchView != null) {
            stickySearchView.swapFields();
        }
    }

    @Override
    public void clearFocus() {
        // Clears focus only from the two edit fields, without calling the parent's clearFocus.
        startPointEdit.clearFocus();
        endPointEdit.clearFocus();
    }

    public String getEndPoint() {
        // Returns the end field's text whatever swapped says, and an empty string before the field
        // is bound.
        if (null == endPointEdit) {
            return "";
        }
        return endPointEdit.getText().toString();
    }

    public String getStartPoint() {
        if (null == startPointEdit) {
            return "";
        }
        return startPointEdit.getText().toString();
    }

    public void playSwapAnimation() {
        Animation animation =
                AnimationUtils.loadAnimation(context, AnimIds.swapAnim);
        swapIcon.startAnimation(animation);
    }

    public void animateSwap(){
        ViewGroup.MarginLayoutParams startParams =
                (ViewGroup.MarginLayoutParams) startPointEdit.getLayoutParams();

        ViewGroup.MarginLayoutParams endParams =
                (ViewGroup.MarginLayoutParams) endPointEdit.getLayoutParams();

        // Margins are read once before the steps start, and each step sets the original value plus
        // offset times step, so the move does not compound. The final margin is left in place, and
        // the next swap moves back from it.
        final int startMarginLeft = startParams.getMarginStart();
        final int endMarginLeft = endParams.getMarginStart();

        // 判断是否已经被交换
        if (swapped) {
            swapped = false;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // After ten steps both fields become fully opaque again and the hints return
                    // to their normal fields; the margins keep the last step's values.
                    if (animationStep >= 10) {
                        animationStep = 0;
                        startPointEdit.setAlpha(1f);
                        endPointEdit.setAlpha(1f);
                        startPointEdit.setHint(startHint);
                        endPointEdit.setHint(endHint);
                        return;
                    }
                    // Alpha falls by 0.2 per step: 0.8 at step 1 and 0 at step 5.
                    animationStep ++;
                    final int start = startMarginLeft + DensityUtil.dp2px(context, (-swapOffset) * animationStep);
                    startParams.setMarginStart(start);
                    startPointEdit.setLayoutParams(startParams);
                    startPointEdit.setAlpha((float) (1.0d - animationStep * 0.2d));
                    final int end = endMarginLeft + DensityUtil.dp2px(context, (swapOffset) * animationStep);
                    endParams.setMarginStart(end);
                    endPointEdit.setLayoutParams(endParams);
                    endPointEdit.setAlpha((float) (1.0d - animationStep * 0.2d));
                    // Steps are posted back to back with no delay, one per message on the
                    // handler's looper.
                    handler.post(this);
                }
            });
        } else {
            swapped = true;
            // 交换位置和提示文字
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (animationStep >= 10) {
                        animationStep = 0;
                        startPointEdit.setAlpha(1f);
                        endPointEdit.setAlpha(1f);
                        // The hints trade places so each field's hint matches the position it now
                        // holds.
                        startPointEdit.setHint(endHint);
                        endPointEdit.setHint(startHint);
                        return;
                    }
                    animationStep ++;
                    // Mirror of the branch above: the start field's start margin grows and the end
                    // field's shrinks, so they slide toward each other's place.
                    int start = startMarginLeft + DensityUtil.dp2px(context, (swapOffset) * animationStep);
                    startParams.setMarginStart(start);
                    startPointEdit.setLayoutParams(startParams);
                    startPointEdit.setAlpha((float) (1.0d - animationStep * 0.2d));
                    int end = endMarginLeft + DensityUtil.dp2px(context, (-swapOffset) * animationStep);
                    endParams.setMarginStart(end);
                    endPointEdit.setLayoutParams(endParams);
                    endPointEdit.setAlpha((float) (1.0d - animationStep * 0.2d));
                    handler.post(this);
                }
            });
        }
    }

    /**
     * 从StickyView同步数据到原始View
     */
    public void syncFromStickyView() {
        if (stickySearchView == null) return;

        // 同步文本内容
        if (!stickySearchView.getStartPoint().equals(startPointEdit.getText().toString())) {
            startPointEdit.setText(stickySearchView.getStartPoint());
        }

        if (!stickySearchView.getEndPoint().equals(endPointEdit.getText().toString())) {
            endPointEdit.setText(stickySearchView.getEndPoint());
        }
    }

    public void setSiteConfig(TextSiteConfigResp siteConfigResp) {
        // A null config leaves the hints as they were.
        if (null == siteConfigResp) return;
        searchTextHint = siteConfigResp.getTextSearch();
        startHint = siteConfigResp.getTextStartPoint();
        endHint = siteConfigResp.getTextEndPoint();

        if (searchText != null) {
            searchText.setText(searchTextHint);
        }
        // Hints follow the current order, so a config arriving after a swap still labels each
        // field by its position.
        if (swapped) {
            startPointEdit.setHint(endHint);
            endPointEdit.setHint(startHint);
        } else {
            startPointEdit.setHint(startHint);
            endPointEdit.setHint(endHint);
        }
    }

    public void setOnClickSearchListener(OnClickSearchListener listener) {
        searchListener = listener;
    }

    public interface OnClickSearchListener {
        void onSearch(String startPoint, String endPoint);
    }

    /**
     * 设置关联的StickyView
     */
    public void setStickySearchView(SFCStickySearchView stickyView) {
        // Only one sticky view is kept; passing null unlinks it.
        this.stickySearchView = stickyView;
    }

    /**
     * handleMessage does nothing; this view only posts Runnables through it.
     */
    static class SearchHandler extends WeakHandler<SFCSearchView> {
        SearchHandler(Looper looper, SFCSearchView ref) {
            super(looper, ref);
        }

        @Override
        protected void handleMessage(SFCSearchView ref, Message msg) {

        }
    }
}
