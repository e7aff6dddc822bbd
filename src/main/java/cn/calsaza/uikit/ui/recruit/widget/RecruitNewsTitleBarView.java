/*
 * Title bar with a back icon, a title and a search box. The box shows either a fixed hint or a
 * flipper that cycles through hot search words. setHotSearches builds one grey single-line
 * TextView per non-null word and hands the list and the views to searchFlipper; whether any view
 * was built decides whether the flipper or the plain hint shows. The back icon and both search
 * layouts report to the TitleBarListener. A search passes the keyword of the flipper's current
 * word.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.HotSearchResp;
import cn.calsaza.uikit.base.BaseBindingView;
import cn.calsaza.uikit.ui.recruit.databinding.ViewRecruitNewsTitleBarBinding;

/**
 * Title bar of the career news page: back, the page title and a search box that rolls through the
 * hot search words. Tapping the box searches for the word showing.
 */
public class RecruitNewsTitleBarView extends BaseBindingView<ViewRecruitNewsTitleBarBinding> {

    /**
     * Null until setTitleBarListener is called; back and search taps are ignored while it is null.
     */
    private TitleBarListener listener;

    public RecruitNewsTitleBarView(@NonNull Context context) {
        super(context);
    }

    public RecruitNewsTitleBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitNewsTitleBarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ViewRecruitNewsTitleBarBinding createBinding() {
        return ViewRecruitNewsTitleBarBinding.inflate(LayoutInflater.from(context), this, true);
    }

    @Override
    public void initView() {
        super.initView();
        getBinding().iconView.setOnClickListener(v -> {
            if (!CommonUtil.isFastDoubleClick(getBinding().iconView) && listener != null) {
                listener.onBackClick();
            }
        });
        getBinding().firstLayout.setOnClickListener(this::onSearchClick);
        getBinding().secondLayout.setOnClickListener(this::onSearchClick);
    }

    private void onSearchClick(View v) {
        // Both search layouts run their repeat-tap check against firstLayout, whichever of the two
        // was tapped.
        if (CommonUtil.isFastDoubleClick(getBinding().firstLayout) || listener == null) {
            return;
        }
        HotSearchResp current = getBinding().searchFlipper.getCurrentHotSearch();
        // When the flipper has no current word, the listener gets an empty string instead of null.
        listener.onSearchClick(current == null ? "" : current.getKeyword());
    }

    public void setTitle(String title) {
        getBinding().secondTextView.setText(title);
    }

    public void setSearchHint(String hint) {
        getBinding().firstTextView.setText(hint);
    }

    /**
     * Rolls through the hot words; without any the plain hint shows.
     */
    public void setHotSearches(Activity activity, List<HotSearchResp> hotSearches) {
        List<View> views = new ArrayList<>();
        if (hotSearches != null) {
            for (HotSearchResp search : hotSearches) {
                if (search == null) {
                    continue;
                }
                TextView item = new TextView(context);
                item.setSingleLine(true);
                item.setGravity(Gravity.CENTER_VERTICAL);
                item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                item.setTextColor(0xFF999999);
                item.setText(search.getKeyword());
                views.add(item);
            }
        }
        // The flipper receives the full list, null entries included, together with views built
        // only for the non-null entries. For [a, null, b] it gets three entries and two views.
        getBinding().searchFlipper.setHotSearches(activity, hotSearches, views);
        // Decided from the views, not from hotSearches. A list holding only nulls therefore counts
        // as having no words, and the hint shows.
        boolean hasWords = !views.isEmpty();
        getBinding().searchFlipper.setVisibility(hasWords ? VISIBLE : GONE);
        getBinding().firstTextView.setVisibility(hasWords ? GONE : VISIBLE);
    }

    public void setTitleBarListener(TitleBarListener listener) {
        this.listener = listener;
    }

    public interface TitleBarListener {
        void onBackClick();

        void onSearchClick(String keyword);
    }
}
