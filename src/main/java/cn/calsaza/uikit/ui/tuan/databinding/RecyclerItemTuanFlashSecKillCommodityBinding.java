/*
 * View binding holding just a LinearLayout root field, which getRoot hands back to satisfy the
 * ViewBinding interface.
 */
package cn.calsaza.uikit.ui.tuan.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 拼团列表扩展列表 页面扩展：限时秒杀
 * 商品项
 */
public final class RecyclerItemTuanFlashSecKillCommodityBinding implements ViewBinding {

    /**
     * Root field read by getRoot; no code here assigns it, so it keeps its default unless set
     * elsewhere.
     */
    @NonNull
    private LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
