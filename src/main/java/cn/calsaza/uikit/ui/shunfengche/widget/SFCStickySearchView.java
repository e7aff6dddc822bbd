/*
 * Shows a start field and an end field with a swap button, and reports searches to an
 * OnSearchListener. A swap spins the icon, flips the swapped flag, and slides the fields past each
 * other in ten posted steps, then exchanges their hints. Text stays in its own EditText, so the
 * submit handlers use swapped to pass values in on-screen order. An optional SFCSearchView
 * animates alongside and can be copied from. Hints stay null until setSiteConfig runs.
 */
package cn.calsaza.uikit.ui.shunfengche.widget;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;

import app.keyboard.KeyboardUtils;
import res.AnimRes;
import app.resource2.LayoutRes2;
import app.res.ResId;
import app.util.DensityUtil;

import handler.WeakHandler;

/**
 * 顺风车-悬浮搜索框
 */
public class SFCStickySearchView extends FrameLayout {
    private Context context;
    private EditText startInput;
    private EditText endInput;
    private ImageView swapIcon;

    private SFCSearchView searchView;
    private String startHint;
    private String endHint;

    /**
     * True while the end field sits first on screen. It flips as soon as a swap starts, before the
     * motion ends.
     */
    private boolean swapped = false;
    /**
     * Counts swap steps from 1 to 10 and returns to 0 only when no motion is running. onSwapClick
     * relies on that.
     */
    private int animStep = 0;
    private float offsetStep = 0;
    private SwapHandler handler;
    private OnSearchListener listener;

    public SFCStickySearchView(@NonNull Context context) {
        this(context, null);
    }

    public SFCStickySearchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SFCStickySearchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        handler = new SwapHandler(Looper.myLooper(), this);
        initViews();
    }

    /**
     * Only post is used, to run swap steps on the looper of the thread that built the view.
     * handleMessage does nothing.
     */
    static class SwapHandler extends WeakHandler<SFCStickySearchView> {

        SwapHandler(Looper looper, SFCStickySearchView ref) {
            super(looper, ref);
        }

        @Override
        protected void handleMessage(SFCStickySearchView ref, Message msg) {

        }
    }

    private void initViews() {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View rootView = layoutInflater.inflate(LayoutRes2.sfcStickySearchView, this);

        startInput = rootView.findViewById(ResId.startPointInput);
        // startHint and endHint are still null here, because the constructor calls this before
        // setSiteConfig can set them.
        startInput.setHint(startHint);
        // Requests a search action key and keeps the keyboard out of fullscreen extract mode. The
        // submit handlers act only on IME_ACTION_SEARCH.
        startInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_SEARCH);
        startInput.setOnEditorActionListener(this::handleStartSubmit);
        endInput = rootView.findViewById(ResId.endPointInput);
        endInput.setHint(endHint);
        endInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_SEARCH);
        endInput.setOnEditorActionListener(this::handleEndSubmit);

        swapIcon = rootView.findViewById(ResId.swapIcon);
        swapIcon.setOnClickListener(this::onSwapClick);


        //兼容屏幕大小
        int offset = (BaseActivity.screenWidth - DensityUtil.dp2px(context, 24f)) / 2 + DensityUtil.dp2px(context, 8f);
        // The offset is half the screen width less 24dp, plus 8dp, in pixels. For example, if
        // dp2px gives 72 and 24, a 1080px screen yields 504 + 24 = 528. A non-positive offset, as
        // when screenWidth is still 0, falls back to 17.4 per step. Otherwise offsetStep is a
        // tenth of the pxToDp value, so ten steps sum to the whole converted offset.
        if (offset <= 0) {
            offsetStep = (float) 17.4;
        } else {
            offsetStep = DensityUtil.pxToDp(context, offset) / 10f;
        }
    }

    /**
     * Does nothing when both fields are empty, and the keyboard stays open. When swapped is set,
     * the end field's text goes out as the start, because that field is first on screen. The
     * keyboard is hidden even with no listener. Returning false leaves the editor's default action
     * handling in place.
     */
    private boolean handleStartSubmit(TextView textView, int actionId, KeyEvent event) {
        if (EditorInfo.IME_ACTION_SEARCH == actionId) {
            if (TextUtils.isEmpty(startInput.getText().toString()) && TextUtils.isEmpty(endInput.getText().toString())) {
                return false;
            }
            if (null != listener) {
                if (swapped) {
                    listener.onSearch(endInput.getText().toString(), startInput.getText().toString());
                } else {
                    listener.onSearch(startInput.getText().toString(), endInput.getText().toString());
                }
            }
            KeyboardUtils.hideViewKeyboard(startInput);
        }
        return false;
    }

    /**
     * Works like handleStartSubmit but hides the keyboard from the end field.
     */
    private boolean handleEndSubmit(TextView textView, int actionId, KeyEvent event) {
        if (EditorInfo.IME_ACTION_SEARCH == actionId) {
            if (TextUtils.isEmpty(startInput.getText().toString()) && TextUtils.isEmpty(endInput.getText().toString())) {
                return false;
            }
            if (null != listener) {
                if (swapped) {
                    listener.onSearch(endInput.getText().toString(), startInput.getText().toString());
                } else {
                    listener.onSearch(startInput.getText().toString(), endInput.getText().toString());
                }
            }
            KeyboardUtils.hideViewKeyboard(endInput);
        }
        return false;
    }

    private void onSwapClick(View v) {
        // Clicks are ignored while a swap is still stepping, so two runnables never move the
        // fields at once.
        if (animStep == 0) {
            animateIcon();
            swapFields();
            if (null != searchView) {
                searchView.animateSwap();
            }
        }
    }

    @Override
    public void clearFocus() {
        startInput.clearFocus();
        endInput.clearFocus();
    }

    public String getEndPoint() {
        return endInput == null ? "" : endInput.getText().toString();
    }

    public String getStartPoint() {
        return startInput == null ? "" : startInput.getText().toString();
    }

    public void animateIcon() {
        Animation swapAnim = AnimationUtils.loadAnimation(context, AnimRes.swapAnim);
        swapIcon.startAnimation(swapAnim);
    }

    public void swapFields() {
        // The margins captured here are the base for every step. A later swap back therefore
        // starts from the shifted positions and moves the fields back by the same amount.
        final ViewGroup.MarginLayoutParams startFieldLayoutParams = (MarginLayoutParams) startInput.getLayoutParams();
        final ViewGroup.MarginLayoutParams endFieldLayoutParams = (MarginLayoutParams) endInput.getLayoutParams();

        final int startMarginStart = startFieldLayoutParams.getMarginStart();
        final int endMarginStart = endFieldLayoutParams.getMarginStart();

        if (swapped) {
            swapped = false;
            //swap back
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (animStep >= 10) {
                        animStep = 0;
                        startInput.setAlpha(1);
                        endInput.setAlpha(1);
                        startInput.setHint(startHint);
                        endInput.setHint(endHint);
                        return;
                    }

                    animStep++;
                    // At step n the start field shifts left by dp2px of n times offsetStep from
                    // its captured margin, and the end field shifts right by the same amount.
                    startFieldLayoutParams.setMarginStart(startMarginStart + DensityUtil.dp2px(context, (-offsetStep) * animStep));
                    startInput.setLayoutParams(startFieldLayoutParams);
                    startInput.setAlpha((float) (1 - 0.2 * animStep));

                    endFieldLayoutParams.setMarginStart(endMarginStart + DensityUtil.dp2px(context, offsetStep * animStep));
                    endInput.setLayoutParams(endFieldLayoutParams);
                    endInput.setAlpha((float) (1 - 0.2 * animStep));
                    handler.post(this);
                }
            });
        } else {
            swapped = true;
            // On a forward swap the start field moves right and the end field moves left. At the
            // end each field takes the other's hint to match its new place.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (animStep >= 10) {
                        animStep = 0;
                        startInput.setAlpha(1);
                        endInput.setAlpha(1);
                        startInput.setHint(endHint);
                        endInput.setHint(startHint);
                        return;
                    }

                    animStep++;
                    startFieldLayoutParams.setMarginStart(startMarginStart + DensityUtil.dp2px(context, offsetStep * animStep));
                    startInput.setLayoutParams(startFieldLayoutParams);
                    startInput.setAlpha((float) (1 - 0.2 * animStep));

                    endFieldLayoutParams.setMarginStart(endMarginStart + DensityUtil.dp2px(context, (-offsetStep) * animStep));
                    endInput.setLayoutParams(endFieldLayoutParams);
                    endInput.setAlpha((float) (1 - 0.2 * animStep));
                    handler.post(this);
                }
            });
        }
    }

    public void setOnClickSearchListener(OnSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Optional partner view. onSwapClick asks it to animate, and syncWithSearchView copies its
     * text.
     */
    public void setSearchView(SFCSearchView searchView) {
        this.searchView = searchView;

    }

    public void syncWithSearchView() {
        if (null == searchView) {
            return;
        }
        // setText runs only when the text differs, which avoids resetting the cursor and firing
        // text watchers needlessly. Text is copied field to field without regard to swapped.
        if (!searchView.getStartPoint().equals(startInput.getText().toString())) {
            startInput.setText(searchView.getStartPoint());
        }
        if (!searchView.getEndPoint().equals(endInput.getText().toString())) {
            endInput.setText(searchView.getEndPoint());
        }
    }

    /**
     * A null config is ignored. Hints follow the current swapped state, and a swap still running
     * picks up the new values when it ends.
     */
    public void setSiteConfig(TextSiteConfigResp siteConfig) {
        if (null == siteConfig) {
            return;
        }
        startHint = siteConfig.getTextStartPoint();
        endHint = siteConfig.getTextEndPoint();
        if (swapped) {
            startInput.setHint(endHint);
            endInput.setHint(startHint);
        } else {
            startInput.setHint(startHint);
            endInput.setHint(endHint);
        }
    }
    /**
     * start and end arrive in on-screen order, already corrected for a swap.
     */
    public interface OnSearchListener {
        /**
         * 搜索
         *
         * @param start 开始
         * @param end   结束
         */
        void onSearch(String start, String end);
    }
}
