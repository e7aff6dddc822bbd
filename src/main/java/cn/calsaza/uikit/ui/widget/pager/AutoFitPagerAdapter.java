/*
 * Feeds a ViewPager with views already built, each paired with its title through TitledView.
 * setItems replaces the whole list and notifies the pager. instantiateItem adds a listed view to
 * the pager and returns the view itself as the page key, which isViewFromObject and
 * getItemPosition compare by identity.
 */
package cn.calsaza.uikit.ui.widget.pager;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

import app.ui.tabs.TitledView;

/**
 * PagerAdapter over ready-made views, each with its tab title.
 */
public class AutoFitPagerAdapter extends PagerAdapter {

    private final List<TitledView> items = new ArrayList<>();

    public void setItems(List<TitledView> items) {
        this.items.clear();
        if (items != null) this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = items.get(position).getView();
        // A view can have only one parent, so it is detached from any earlier parent first, or
        // addView would throw.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getView() == object) return i;
        }
        // A view no longer in the list reports POSITION_NONE, so the pager drops that page after
        // notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).getTitle();
    }
}
