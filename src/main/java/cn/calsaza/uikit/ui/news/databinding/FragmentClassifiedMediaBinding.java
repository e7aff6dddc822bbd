/*
 * Implements ViewBinding with a SmartRefreshLayout root field and returns that field unchanged
 * from getRoot, the interface's only method.
 */
package cn.calsaza.uikit.ui.news.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentClassifiedMediaBinding implements ViewBinding {

    @NonNull private SmartRefreshLayout root;

    @Override
    @NonNull public SmartRefreshLayout getRoot() {
        return this.root;
    }
}
