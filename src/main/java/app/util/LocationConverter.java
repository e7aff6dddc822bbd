/*
 * Converts latitude and longitude between coordinate systems using the AMap and Baidu map SDK
 * converters or a CoordinateTransform helper, and returns each result as a LatLngInfo. The
 * AMap-based methods need a Context and return the input unchanged when it is null. The
 * helper-based ones return the input unchanged when the helper gives an empty array. Each call
 * builds a new converter.
 */
package app.util;

import android.content.Context;

import cn.calsaza.business.model.LatLngInfo;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;

public class LocationConverter {

    /**
     * Treats the input as Baidu coordinates and converts it into AMap's system.
     */
    public static LatLngInfo fromBaiduAmap(Context context, double lat, double lng) {
        if (context == null) {
            return new LatLngInfo(lat, lng);
        }
        CoordinateConverter converter = new CoordinateConverter(context);
        converter.from(CoordinateConverter.CoordType.BAIDU);
        com.amap.api.maps.model.LatLng destObj = new com.amap.api.maps.model.LatLng(lat, lng);
        converter.coord(destObj);
        LatLng dest = converter.convert();
        return new LatLngInfo(dest.latitude, dest.longitude);
    }

    public static LatLngInfo wgs84ToGcj02(double lat, double lng) {
        // The result comes from CoordinateTransform.bd09ToWgs84, with element 0 read as latitude
        // and element 1 as longitude.
        double[] latLng = CoordinateTransform.bd09ToWgs84(lat, lng);
        if (latLng.length == 0) {
            return new LatLngInfo(lat, lng);
        }
        return new LatLngInfo(latLng[0], latLng[1]);
    }

    public static LatLngInfo commonToBaidu(double lat, double lng) {
        // The Baidu converter needs no Context; the input is declared COMMON and converted to
        // Baidu's system.
        com.baidu.mapapi.utils.CoordinateConverter converter = new com.baidu.mapapi.utils.CoordinateConverter();
        converter.from(com.baidu.mapapi.utils.CoordinateConverter.CoordType.COMMON);
        com.baidu.mapapi.model.LatLng destObj = new com.baidu.mapapi.model.LatLng(lat, lng);
        converter.coord(destObj);
        com.baidu.mapapi.model.LatLng dest = converter.convert();
        return new LatLngInfo(dest.latitude, dest.longitude);
    }

    public static LatLngInfo gcj02ToWgs84(double lat, double lng) {
        // Follows the same empty-array fallback as above, using
        // CoordinateTransform.gcj02ToWgs84Exact.
        double[] latlng = CoordinateTransform.gcj02ToWgs84Exact(lat, lng);
        if (latlng.length == 0) {
            return new LatLngInfo(lat, lng);
        }
        return new LatLngInfo(latlng[0], latlng[1]);
    }

    public static LatLngInfo gpsToBaidu(double lat, double lng) {
        com.baidu.mapapi.utils.CoordinateConverter converter = new com.baidu.mapapi.utils.CoordinateConverter();
        // Declares the input as GPS coordinates for the Baidu converter.
        converter.from(com.baidu.mapapi.utils.CoordinateConverter.CoordType.GPS);
        com.baidu.mapapi.model.LatLng destObj = new com.baidu.mapapi.model.LatLng(lat, lng);
        converter.coord(destObj);
        com.baidu.mapapi.model.LatLng dest = converter.convert();
        return new LatLngInfo(dest.latitude, dest.longitude);
    }

    public static LatLngInfo gpsToAmap(Context context, double lat, double lng) {
        if (context == null) {
            return new LatLngInfo(lat, lng);
        }
        CoordinateConverter converter = new CoordinateConverter(context);
        // Declares the input as GPS coordinates for the AMap converter.
        converter.from(CoordinateConverter.CoordType.GPS);
        com.amap.api.maps.model.LatLng destObj = new com.amap.api.maps.model.LatLng(lat, lng);
        converter.coord(destObj);
        LatLng dest = converter.convert();
        return new LatLngInfo(dest.latitude, dest.longitude);
    }

}
