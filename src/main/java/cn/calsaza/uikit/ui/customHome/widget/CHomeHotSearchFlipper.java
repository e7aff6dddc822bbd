/*
 * Rotates hot-search keyword views in a ViewFlipper at a fixed interval and reports which keyword
 * is on screen. setKeywordViews replaces the keyword list and the child views together, and
 * getCurrentSearchKeyword maps the shown child's index back into that list, so the views must line
 * up with the keywords by position. The flipper is looked up lazily, and it flips only when there
 * is more than one keyword.
 */
package cn.calsaza.uikit.ui.customHome.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.nativeui.server.resp.CustomHomeTitleBarSearchKeywordResp;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.databinding.ViewHotSearchFlipperBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 搜索Flipper
 */
public class CHomeHotSearchFlipper extends BaseBindingView<ViewHotSearchFlipperBinding> {
    
    /**
     * Milliseconds that each keyword stays visible.
     */
    private final int flipInterval = 3000;

    private ViewFlipper flipper;

    /**
     * Keywords in the same order as the flipper's children.
     */
    private List<CustomHomeTitleBarSearchKeywordResp> keywords = new ArrayList<>();

    public CHomeHotSearchFlipper(@NonNull Context context) {
        super(context);
    }

    public CHomeHotSearchFlipper(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CHomeHotSearchFlipper(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onShown() {

    }

    @Override
    public void onHidden() {
        super.onHidden();
        // The flipper is also bound here, so startFlipping and stopFlipping work after the view is
        // hidden even if no keywords were ever set.
        initFlipper();
    }

    /**
     * Binds the flipper at most once; autostart is off, so flipping begins only through
     * startFlipping.
     */
    private void initFlipper() {
        if (flipper != null) {
            return;
        }
        flipper = getBinding().flipper;
        flipper.setAutoStart(false);
        flipper.setFlipInterval(flipInterval);
    }

    @Override
    protected void readAttributes(AttributeSet attrs) {
        super.readAttributes(attrs);
    }

    @Override
    protected ViewHotSearchFlipperBinding createBinding() {
        return ViewHotSearchFlipperBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * Returns the keyword at the shown child's index, or null when nothing is shown or the index
     * is past the end of the list.
     */
    public CustomHomeTitleBarSearchKeywordResp getCurrentSearchKeyword() {
        initFlipper();
        View currentView = flipper.getCurrentView();
        if (currentView == null) {
            return null;
        }
        int i = flipper.indexOfChild(currentView);
        if (i >= 0 && keywords.size() > i) {
            return keywords.get(i);
        }
        return null;
    }

    public void setKeywordViews(Activity activity,
                                List<CustomHomeTitleBarSearchKeywordResp> keywords,
                                List<View> views) {
        // Skips the update when the activity is missing or destroyed.
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        initFlipper();
        this.keywords.clear();
        // An empty list hides and clears the flipper; keywords stays empty, so later start calls
        // do nothing.
        if (keywords == null || keywords.isEmpty()) {
            flipper.setVisibility(GONE);
            flipper.stopFlipping();
            flipper.removeAllViews();
            flipper.removeAllViewsInLayout();
            return;
        }
        this.keywords.addAll(keywords);
        flipper.setVisibility(View.VISIBLE);
        // Flipping is stopped and the old children are removed before the new views are added.
        flipper.stopFlipping();
        flipper.removeAllViews();
        flipper.removeAllViewsInLayout();
        for (View view : views) {
            if (view == null) {
                continue;
            }
            flipper.addView(view);
        }
        startFlipping();
    }

    /**
     * Starts the rotation only when there are two or more keywords, so a single keyword stays
     * still; before the flipper is bound, this does nothing.
     */
    public void startFlipping() {
        if (flipper == null) {
            return;
        }
        if (keywords.size() > 1) {
            flipper.startFlipping();
        }
    }

    public void stopFlipping() {
        if (flipper == null) {
            return;
        }
        if (keywords.size() > 1) {
            flipper.stopFlipping();
        }
    }
}
