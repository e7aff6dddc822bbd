/*
 * Adds page titles, taken from each holder's tag, to the fragment adapter, and lets pages be added
 * one at a time.
 */
package cn.calsaza.uikit.ui.widget.pager;

import androidx.fragment.app.FragmentManager;

import app.core.FragmentHolder;

/**
 * Fragment pager whose page titles are the holders' tags, for TabLayout.setupWithViewPager.
 */
public class TitleFragmentPagerAdapter extends NoTitleFragmentPagerAdapter {

    public TitleFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addItem(FragmentHolder holder) {
        // Appends to the list shared with the parent, so the new page lands last.
        items.add(holder);
        notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).getTag();
    }
}
