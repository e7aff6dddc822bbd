/*
 * Keeps a RecyclerView list and its adapter in step with the static index map and placeholder
 * queue in AdListState. addLoadingPlaceholder reserves a row. insertAd later fills the oldest
 * reserved row, or defers to the state's addAd when no row is waiting. removeAd drops one ad and
 * shifts the indexes of later ads. clearAds destroys every tracked ad and empties both
 * collections.
 */
package ads;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 原生广告管理工具类
 */
public final class NativeAdListUtil {

    /**
     * 清理广告列表
     */
    public static void clearAds(@NonNull AdListState list) {
        if(!AdListState.adViews.isEmpty()) {
            Iterator<NativeExpressADView> iterator = AdListState.adViews.keySet().iterator();
            while (iterator.hasNext()) {
                NativeExpressADView ad = iterator.next();
                if(ad == null){
                    continue;
                }
                // Destroys each tracked ad view before the map is emptied; the list and adapter
                // are not touched here.
                ad.destroy();
            }
            AdListState.adViews.clear();
        }

        if(!AdListState.pendingIndexes.isEmpty()){
            AdListState.pendingIndexes.clear();
        }
    }


    /**
     * 添加广告位占位控件
     */
    public static void addLoadingPlaceholder(@NonNull AdListState state,
                                             @NonNull List list,
                                             @NonNull RecyclerView.Adapter adapter
    ) {
        // Example: with 3 items, "3" is queued, null goes in at index 3 and the adapter is told
        // one row was inserted at 3.
        int position = list.size();
        AdListState.pendingIndexes.add(String.valueOf(position));
        list.add(null);
        adapter.notifyItemRangeInserted(list.size() - 1, 1);
    }


    /**
     * 添加到列表末尾，不需要有占位控件
     */
    public static void addAd(@NonNull AdListState state,
                             @Nullable NativeExpressADView ad,
                             @NonNull List list,
                             @NonNull RecyclerView.Adapter adapter
    ) {
        // Null or invalid ads are dropped without changing the list.
        if(ad != null && ad.isValid()) {
            int position = list.size();
            AdListState.adViews.put(ad, position);
            list.add(ad);
            adapter.notifyItemRangeInserted(list.size() - 1, 1);
        }
    }

    /**
     * 插入广告，优先填充到最早的广告占位位置
     * @see NativeAdListUtil#addLoadingPlaceholder(AdListState, List, RecyclerView.Adapter)
     */
    public static void insertAd(@NonNull AdListState state,
                                @Nullable NativeExpressADView ad,
                                @NonNull List list,
                                @NonNull RecyclerView.Adapter adapter
    ) {
        // With no reserved row, the implementation's addAd decides where the ad goes.
        if(AdListState.pendingIndexes.isEmpty()){
            state.addAd(ad, list, adapter);
            return;
        }

        // A null or invalid ad leaves the placeholder queued.
        if(ad != null && ad.isValid()) {
            // Takes the oldest reserved index. Example: queue ["3","5"] with 6 items puts the ad
            // at row 3, notifies a change there and leaves ["5"].
            int position = Integer.parseInt(AdListState.pendingIndexes.getFirst());

            AdListState.adViews.put(ad, position);
            if(list.size() > position) {
                list.set(position, ad);
                adapter.notifyItemChanged(position);
            } else {
                AdListState.adViews.put(ad, list.size());
                list.add(ad);
                adapter.notifyItemRangeInserted(list.size() - 1, 1);
            }
            AdListState.pendingIndexes.removeFirst();
        }
    }

    /**
     * 移除指定的广告
     */
    public static void removeAd(@NonNull AdListState state,
                                NativeExpressADView ad,
                                @NonNull List list,
                                RecyclerView.Adapter adapter
    ) {
        if(AdListState.adViews.isEmpty()){
            return;
        }

        // Looks up the stored index; ads not in adViews are ignored.
        Integer index = AdListState.adViews.get(ad);
        if(index != null && index >= 0 && index < list.size()){
            AdListState.adViews.remove(ad);
            // Removing shifts later items down, which is why every row is rebound afterwards;
            // stored indexes of later ads are shifted down as well.
            for (Map.Entry<NativeExpressADView, Integer> entry : AdListState.adViews.entrySet()) {
                // Example: with ads recorded at 2 and 5, removing the one at 2 leaves the other
                // recorded at 4.
                if (entry.getValue() != null && entry.getValue() > index) {
                    entry.setValue(entry.getValue() - 1);
                }
            }
            // The int cast selects remove(int index) rather than remove(Object).
            list.remove((int) index);
            adapter.notifyItemRemoved(index);
            adapter.notifyItemRangeChanged(0, list.size());
        }
    }
}
