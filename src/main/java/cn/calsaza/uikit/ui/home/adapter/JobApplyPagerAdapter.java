/*
 * Supplies a ViewPager with a list of titled views. instantiateItem adds a page's view to the
 * container and returns that same view as the page key, isViewFromObject compares by identity, and
 * destroyItem removes the view again. Because getItemPosition returns POSITION_NONE whenever pages
 * exist, setPages makes the ViewPager drop and rebuild every page.
 */
package cn.calsaza.uikit.ui.home.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import app.ui.tabs.TitledView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : ViewPager分页适配器, 每页带有标题
 */
public class JobApplyPagerAdapter extends PagerAdapter {

    private final List<TitledView> pages = new ArrayList<>();

    /**
     * Copies the entries into the adapter's own list; the argument must be non-null.
     */
    public void setPages(List<TitledView> pages) {
        this.pages.clear();
        this.pages.addAll(pages);
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return this.pages.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return getCount() > 0 ? POSITION_NONE : super.getItemPosition(object);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).getTitle();
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pages.get(position).getView());
        return pages.get(position).getView();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
