/*
 * Implements ViewBinding for a RelativeLayout root, handing back the held rootView field from
 * getRoot; it binds no child views.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewRecruitMeetingHomeTabBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
