/*
 * View binding whose only member is a RelativeLayout root field, returned by getRoot to meet the
 * ViewBinding contract.
 */
package cn.calsaza.uikit.ui.tuan.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 拼团首页
 * */
public final class FragmentTuanHomeBinding implements ViewBinding {

    /**
     * Root of the bound layout; it is not final and no code here assigns it, so getRoot returns
     * whatever it holds.
     */
    @NonNull
    private RelativeLayout rootView;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

}
