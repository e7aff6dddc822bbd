/*
 * Holds one tab's fragment and title, exposed through getters only.
 */
package app.ui.tabs;

import androidx.fragment.app.Fragment;

public class TabInfo {

    private Fragment fragment;
    private String title;

    public Fragment getFragment() {
        return fragment;
    }

    public String getTitle() {
        return title;
    }

}
