package app.util;

/**
 * 坐标转换工具类
 * <p>
 * 提供WGS-84（世界标准，GPS）、GCJ-02（国测局标准）、
 * BD-09（百度标准）坐标系之间的转换。
 * </p>
 */
public class CoordinateTransform {

    private static double pi = Math.PI;//圆周率PI
    private static double a = 6378245.0; 	// 克拉索夫斯基椭球 长半轴a
    private static double ee = 0.00669342162296594323; 	// 克拉索夫斯基椭球 第一偏心率平方
    private static double x_pi = 3000.0 * Math.PI / 180.0; 	// BD-09转换用常量

    /**
     * 百度坐标系 (BD-09) 转 火星坐标系 (GCJ-02)
     *
     * @param bd_lat 百度坐标系的纬度
     * @param bd_lon 百度坐标系的经度
     * @return 火星坐标系坐标 [纬度, 经度]
     */
    public static double[] bd09ToGcj02(double bd_lat, double bd_lon) {
        // BD-09 is first shifted by fixed offsets, then rotated and scaled in polar form to undo
        // the BD-09 distortion.
        double x = bd_lon - 0.0065, y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        double gg_lon = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);
        return new double[]{gg_lat, gg_lon};
    }

    /**
     * 百度坐标系 (BD-09) 直接转 WGS84
     *
     * @param lat 百度坐标系纬度
     * @param lon 百度坐标系经度
     * @return WGS84坐标 [纬度, 经度]
     */
    public static double[] bd09ToWgs84(double lat, double lon) {
        double[] gcj02 = bd09ToGcj02(lat, lon);
        return gcj02ToWgs84(gcj02[0], gcj02[1]);
    }

    /**
     * 火星坐标系 (GCJ-02) 转 WGS-84
     *
     * @param lat 纬度
     * @param lon 经度
     * @return WGS-84坐标 [纬度, 经度]
     */
    public static double[] gcj02ToWgs84(double lat, double lon) {
        double[] result = new double[2];

        // Points outside the bounding rectangle are returned unchanged, matching wgs84ToGcj02,
        // which also applies no offset there.
        if (out_of_china(lat, lon)) {
            result[0] = lat;
            result[1] = lon;
            return result;
        }

        // 粗略估算WGS84坐标
        double[] delta = computeDelta(lat, lon);
        result[0] = lat - delta[0];
        result[1] = lon - delta[1];

        return result;
    }

    /**
     * 火星坐标系 (GCJ-02) 转 WGS-84 (精确迭代版本)
     *
     * @param lat GCJ-02纬度
     * @param lon GCJ-02经度
     * @return WGS-84坐标 [纬度, 经度]
     */
    public static double[] gcj02ToWgs84Exact(double lat, double lon) {
        // This assumes the answer lies within ±0.01 degrees of the input. A point outside that box
        // cannot be reached, and the search converges to the box edge.
        double initDelta = 0.01;
        double threshold = 1e-9;

        // 在目标坐标周围的区间内查找WGS84坐标，使其转换到目标GCJ-02
        double minLat = lat - initDelta;
        double minLon = lon - initDelta;
        double maxLat = lat + initDelta;
        double maxLon = lon + initDelta;
        double wgsLat, wgsLon;

        // 迭代计算更精确的WGS84坐标
        double maxIterations = 10000;
        double iterations = 0;

        // Bisection runs on each axis independently, narrowing the side whose forward conversion
        // overshoots. It stops when both errors are below 1e-9 degrees, or after more than 10000
        // iterations.
        while (true) {
            // 使用二分法快速收敛
            wgsLat = (minLat + maxLat) / 2;
            wgsLon = (minLon + maxLon) / 2;

            double[] mgResult = wgs84ToGcj02(wgsLat, wgsLon);
            double dLat = mgResult[0] - lat;
            double dLon = mgResult[1] - lon;

            if (Math.abs(dLat) < threshold && Math.abs(dLon) < threshold) {
                break;
            }

            if (dLat > 0) {
                maxLat = wgsLat;
            } else {
                minLat = wgsLat;
            }

            if (dLon > 0) {
                maxLon = wgsLon;
            } else {
                minLon = wgsLon;
            }

            // The cap bounds the loop when the threshold is never met. The last midpoint is then
            // returned as is.
            iterations++;
            if (iterations > maxIterations) {
                break;
            }
        }

        return new double[]{wgsLat, wgsLon};
    }

    /**
     * 计算纬度和经度的偏移量
     *
     * @param lat 纬度
     * @param lon 经度
     * @return 偏移量 [纬度偏移, 经度偏移]
     */
    public static double[] computeDelta(double lat, double lon) {
        // Polynomial offsets are evaluated relative to the reference point lon 105, lat 35.
        double dLat = transformLat(lon - 105.0, lat - 35.0);
        double dLon = transformLng(lon - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * pi;
        double magic = Math.sin(radLat);
        magic = 1 - ee * magic * magic;
        double sqrtMagic = Math.sqrt(magic);

        // Converts the metre-scale offsets to degrees using Krasovsky ellipsoid radii: the
        // meridian radius for latitude and the parallel radius, scaled by cos(lat), for longitude.
        double mercatorDLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * pi);
        double mercatorDLon = (dLon * 180.0) / (a / sqrtMagic * Math.cos(radLat) * pi);

        return new double[]{mercatorDLat, mercatorDLon};
    }

    /**
     * 计算纬度方向的偏移量
     *
     * @param lon 经度偏移
     * @param lat 纬度偏移
     * @return 纬度偏移量
     */
    public static double transformLat(double lon, double lat) {
        double ret = -100.0 + 2.0 * lon + 3.0 * lat + 0.2 * lat * lat + 0.1 * lon * lat + 0.2 * Math.sqrt(Math.abs(lon));
        ret += (20.0 * Math.sin(6.0 * lon * pi) + 20.0 * Math.sin(2.0 * lon * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(lat * pi) + 40.0 * Math.sin(lat / 3.0 * pi)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(lat / 12.0 * pi) + 320 * Math.sin(lat * pi / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * 计算经度方向的偏移量
     *
     * @param lon 经度偏移
     * @param lat 纬度偏移
     * @return 经度偏移量
     */
    public static double transformLng(double lon, double lat) {
        double ret = 300.0 + lon + 2.0 * lat + 0.1 * lon * lon + 0.1 * lon * lat + 0.1 * Math.sqrt(Math.abs(lon));
        ret += (20.0 * Math.sin(6.0 * lon * pi) + 20.0 * Math.sin(2.0 * lon * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(lon * pi) + 40.0 * Math.sin(lon / 3.0 * pi)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(lon / 12.0 * pi) + 300.0 * Math.sin(lon / 30.0 * pi)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * 判断坐标是否在中国境外
     *
     * @param lat 纬度
     * @param lon 经度
     * @return true 表示在境外，false 表示在境内
     */
    public static boolean out_of_china(double lat, double lon) {
        // A rectangular bounding box in degrees only. Any point inside it counts as inside,
        // including points outside the actual border.
        return (lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271);
    }

    /**
     * WGS84 转 GCJ-02
     * <p>
     * WGS-84：美国GPS全球定位系统使用的标准
     * GCJ-02：中国国测局标准
     * </p>
     *
     * @param lat WGS84纬度
     * @param lon WGS84经度
     * @return GCJ-02坐标 [纬度, 经度]
     */
    public static double[] wgs84ToGcj02(double lat, double lon) {
        double[] result = new double[2];

        // Outside the box the input is returned unchanged, so the forward and inverse conversions
        // agree there.
        if (out_of_china(lat, lon)) {
            result[0] = lat;
            result[1] = lon;
            return result;
        }

        double[] delta = computeDelta(lat, lon);
        result[0] = lat + delta[0];
        result[1] = lon + delta[1];

        return result;
    }
}
