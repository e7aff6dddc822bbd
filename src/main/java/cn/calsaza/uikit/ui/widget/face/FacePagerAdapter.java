package cn.calsaza.uikit.ui.widget.face;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager over views that are built in advance. Each page's view object is itself the key returned
 * by instantiateItem.
 */
class FacePagerAdapter extends PagerAdapter {

    private final List<View> views = new ArrayList<>();

    /**
     * Copies the caller's list, so later changes to newViews do not reach the pager.
     * notifyDataSetChanged must follow the swap so the pager re-reads getCount.
     */
    public void setViews(List<View> newViews) {
        views.clear();
        views.addAll(newViews);
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the view stored at this position, which relies on the list being unchanged since
        // instantiateItem.
        container.removeView(views.get(position));
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        container.addView(views.get(position));
        // The same view is returned as the page key, which is what isViewFromObject's identity
        // check expects.
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
