/*
 * View binding with a single RelativeLayout root field, returned from getRoot as the ViewBinding
 * interface requires.
 */
package cn.calsaza.uikit.ui.tuan.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 拼团列表扩展列表 页面扩展：限时秒杀
 * 更多项
 */
public final class RecyclerItemTuanFlashSecKillMoreBinding implements ViewBinding {

    /**
     * Root field read by getRoot; no code here assigns it, so it keeps its default unless set
     * elsewhere.
     */
    @NonNull
    private RelativeLayout rootView;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

}
