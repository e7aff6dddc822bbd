/*
 * Shows a fixed list of prebuilt Views as ViewPager pages and returns the same View instances each
 * time instead of inflating new ones. setItems replaces the list, and because getItemPosition
 * reports every page as gone, the pager removes and re-adds all pages on each refresh.
 */
package cn.calsaza.uikit.ui.home.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner ViewPager 适配器。
 */
public class BannerPagerAdapter extends PagerAdapter {
    private final List<View> items = new ArrayList<>();

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Detach only when the view is still a child of this pager, since instantiateItem may
        // already have moved it elsewhere.
        if (((View) object).getParent() == container){
            container.removeView((View) object);
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View item = items.get(position);
        ViewGroup parent = (ViewGroup) item.getParent();
        // A View can have only one parent, and addView throws if it still has one, so any earlier
        // parent gives it up first.
        if (parent != null) {
            parent.removeView(item);
        }
        container.addView(item);
        return item;
    }

    public void setItems(List<View> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // 有数据时强制重建所有页面
        if (getCount() > 0) {
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }
}
