/*
 * Serves caller-made fragments to a ViewPager through their holders, without titles. setItems
 * swaps the list and notifies the pager. getItemId and getItemPosition both key pages on the
 * fragment object, so a fragment that stays in the list keeps its page and one that leaves is
 * removed.
 */
package cn.calsaza.uikit.ui.widget.pager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import app.core.FragmentHolder;

/**
 * FragmentPagerAdapter over the fragments the caller made, with no page titles.
 */
public class NoTitleFragmentPagerAdapter extends FragmentPagerAdapter {

    protected final List<FragmentHolder> items = new ArrayList<>();

    public NoTitleFragmentPagerAdapter(FragmentManager fm) {
        // With BEHAVIOR_SET_USER_VISIBLE_HINT the current page is marked through
        // setUserVisibleHint, and the other pages are not held back from the resumed state.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
    }

    public void setItems(List<? extends FragmentHolder> items) {
        this.items.clear();
        if (items != null) this.items.addAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return items.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The fragment, not its position, names the page, so a new list brings new pages.
        return System.identityHashCode(getItem(position));
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getFragment() == object) return i;
        }
        return POSITION_NONE;
    }
}
