package cn.calsaza.uikit.ui.widget.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

/**
 * ConsecutivePager as tall as its current page, for fragment pages that wrap their content.
 */
public class NoSlideAutoFitHeightConsecutivePager extends ConsecutivePager {

    public NoSlideAutoFitHeightConsecutivePager(Context context) {
        super(context);
    }

    public NoSlideAutoFitHeightConsecutivePager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View page = currentPage();
        if (page != null) {
            page.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = page.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private View currentPage() {
        PagerAdapter adapter = getAdapter();
        int current = getCurrentItem();
        if (!(adapter instanceof FragmentPagerAdapter) || current >= adapter.getCount()) return null;
        View view = ((FragmentPagerAdapter) adapter).getItem(current).getView();
        return view != null && view.getParent() == this ? view : null;
    }
}
