/*
 * Stand-in for the AMap map, location and search SDKs (com.amap.api, served as jars, but they need
 * native libraries and their vendor's servers to start); maps and location services are not
 * rebuilt. Written from the app's calls. The location client reports the position set by the
 * system property "location" ("latitude,longitude", with optional "location.province",
 * "location.city", "location.district", "location.address"), or an error when none is set;
 * place searches look through the places listed in the system property "location.places"
 * ("name|address|latitude,longitude", separated by ";"), and answer that no service was reached
 * when none are listed; map views draw no tiles but keep the camera,
 * markers and listeners the app gives them. Distances and coordinate conversions are computed
 * for real.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String query;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        public Query(String query, String category, String city) {
            this.query = query;
            this.category = category;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;
        private final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radius, boolean distanceSort) {
            this.center = center;
            this.radius = radius;
            this.distanceSort = distanceSort;
        }
    }

    public PoiSearch(Context context, Query query) throws AMapException {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    /**
     * Finds the listed places whose name or address holds the keyword, within the bound (nearest
     * first when it asks so), one page of them; with no places listed, the listener hears an empty
     * result with the network error code.
     */
    public void searchPOIAsyn() {
        OnPoiSearchListener target = listener;
        if (target == null) {
            return;
        }
        java.util.List<PoiItem> found = listedPlaces(query.query, bound);
        if (found == null) {
            handler.post(() -> target.onPoiSearched(new PoiResult(), AMapException.CODE_AMAP_CLIENT_NETWORK_EXCEPTION));
            return;
        }
        PoiResult result = new PoiResult();
        int from = (query.pageNum - 1) * query.pageSize;
        result.getPois().addAll(found.subList(Math.min(from, found.size()), Math.min(from + query.pageSize, found.size())));
        handler.post(() -> target.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS));
    }

    /**
     * The places listed in "location.places" whose name or address holds the keyword, within the
     * bound if one is given (nearest first when it asks so), or null when none are listed. The
     * Baidu search stand-ins find their places here too.
     */
    public static java.util.List<PoiItem> listedPlaces(String keyword, SearchBound bound) {
        String places = System.getProperty("location.places");
        if (places == null) {
            return null;
        }
        java.util.List<PoiItem> found = new java.util.ArrayList<>();
        for (String place : places.split(";")) {
            String[] parts = place.split("\\|");
            String[] at = parts[2].split(",");
            PoiItem item = new PoiItem(String.valueOf(found.size()), new LatLonPoint(Double.parseDouble(at[0]),
                    Double.parseDouble(at[1])), parts[0], parts[1]);
            if (keyword != null && !parts[0].contains(keyword) && !parts[1].contains(keyword)) {
                continue;
            }
            if (bound != null) {
                item.setDistance((int) AMapUtils.calculateLineDistance(
                        new LatLng(bound.center.getLatitude(), bound.center.getLongitude()),
                        new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude())));
                if (item.getDistance() > bound.radius) {
                    continue;
                }
            }
            found.add(item);
        }
        if (bound != null && bound.distanceSort) {
            found.sort((a, b) -> Integer.compare(a.getDistance(), b.getDistance()));
        }
        return found;
    }
}
