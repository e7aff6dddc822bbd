package cn.calsaza.uikit.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

import cn.calsaza.nativeui.server.resp.HotSearchResp;

/**
 * Search-bar hint that rolls through the hot search words one after another.
 */
public class HotSearchFlipper extends ViewFlipper {

    private static final int FLIP_INTERVAL = 3000;
    private final List<HotSearchResp> hotSearches = new ArrayList<>();

    public HotSearchFlipper(Context context) {
        this(context, null);
    }

    public HotSearchFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(FLIP_INTERVAL);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(400);
        return animation;
    }

    /**
     * Shows one view per hot search (views made for the non-null entries, in order) and rolls
     * through them when there is more than one.
     */
    public void setHotSearches(Activity activity, List<HotSearchResp> list, List<View> views) {
        stopFlipping();
        removeAllViews();
        hotSearches.clear();
        if (list != null) {
            for (HotSearchResp search : list) {
                if (search != null) hotSearches.add(search);
            }
        }
        if (views != null) {
            for (View view : views) addView(view);
        }
        if (getChildCount() > 1 && activity != null && !activity.isFinishing()) {
            startFlipping();
        }
    }

    /**
     * The hot search now showing, or null when there is none.
     */
    public HotSearchResp getCurrentHotSearch() {
        int index = getDisplayedChild();
        return index >= 0 && index < hotSearches.size() ? hotSearches.get(index) : null;
    }
}
