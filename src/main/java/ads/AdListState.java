/*
 * Holds ad-row bookkeeping. Interface fields are implicitly static, so all implementations share
 * one ad-to-index map and one placeholder queue.
 */
package ads;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;

public interface AdListState {
    /**
     * 广告位置信息
     */
    Hashtable<NativeExpressADView, Integer> adViews = new Hashtable<>();
    /**
     * 需要添加广告的位置信息
     */
    LinkedList<String> pendingIndexes = new LinkedList<>();

    /**
     * Called by insertAd when no placeholder row is waiting.
     */
    void addAd(@Nullable NativeExpressADView ad, List<Object> list, RecyclerView.Adapter<?> adapter);
}
