/*
 * Stand-in for the Baidu map, location and search SDKs (com.baidu), which no registry here serves;
 * maps and location services are not rebuilt. Written from the app's calls. The location client
 * reports the position set by the system property "location" ("latitude,longitude", with
 * optional "location.province", "location.city", "location.district", "location.address"), or a
 * failure when none is set; searches find the places listed in the system property
 * "location.places" by keyword and distance, as the AMap search stand-in does, and answer that
 * nothing was found when none is there; map views draw no tiles but keep the status, overlays and
 * listeners the app gives them. Distances and coordinate conversions are computed for real.
 */
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiSearch;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class SuggestionSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    /**
     * The listed places whose name or address holds the keyword, nearest to the option's point
     * first when it gives one, in the option's city; or that nothing was found.
     */
    public boolean requestSuggestion(SuggestionSearchOption option) {
        OnGetSuggestionResultListener target = listener;
        if (target == null) {
            return false;
        }
        SuggestionResult result = new SuggestionResult();
        List<PoiItem> found = PoiSearch.listedPlaces(option.keyword, option.location == null ? null : new PoiSearch.SearchBound(
                new LatLonPoint(option.location.latitude, option.location.longitude), Integer.MAX_VALUE, true));
        if (found != null && !found.isEmpty()) {
            for (PoiItem item : found) {
                SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
                info.key = item.getTitle();
                info.address = item.getSnippet();
                info.city = option.city == null ? "" : option.city;
                info.district = "";
                info.uid = item.getPoiId();
                info.pt = new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude());
                result.getAllSuggestions().add(info);
            }
            result.error = SearchResult.ERRORNO.NO_ERROR;
        }
        handler.post(() -> target.onGetSuggestionResult(result));
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
