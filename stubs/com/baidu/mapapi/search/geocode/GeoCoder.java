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
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiSearch;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class GeoCoder {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** The listed places within the radius of the point, nearest first, one page of them; or that nothing was found. */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        OnGetGeoCoderResultListener target = listener;
        if (target == null) {
            return false;
        }
        ReverseGeoCodeResult result = new ReverseGeoCodeResult(option.location);
        List<PoiItem> found = PoiSearch.listedPlaces(null, new PoiSearch.SearchBound(
                new LatLonPoint(option.location.latitude, option.location.longitude), option.radius, true));
        if (found != null && !found.isEmpty()) {
            for (PoiItem item : found.subList(0, Math.min(option.pageSize, found.size()))) {
                PoiInfo info = new PoiInfo();
                info.uid = item.getPoiId();
                info.name = item.getTitle();
                info.address = item.getSnippet();
                info.location = new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude());
                info.distance = item.getDistance();
                result.getPoiList().add(info);
            }
            result.error = SearchResult.ERRORNO.NO_ERROR;
        }
        handler.post(() -> target.onGetReverseGeoCodeResult(result));
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
