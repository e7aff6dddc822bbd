/*
 * Drives a ViewPager over views built by the caller. instantiateItem attaches the page's view to
 * the container and uses the view itself as the page key, and destroyItem detaches it. setPages
 * swaps the list, and getItemPosition returns POSITION_NONE while pages exist, so the ViewPager
 * rebuilds every page after the change.
 */
package cn.calsaza.uikit.ui.home.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FuncPagerAdapter extends PagerAdapter {
    private final List<View> pages;
    public FuncPagerAdapter() {
        pages = new ArrayList<>();
    }

    public void setPages(List<View> pages) {
        this.pages.clear();
        this.pages.addAll(pages);
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return getCount() > 0 ? POSITION_NONE : super.getItemPosition(object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
