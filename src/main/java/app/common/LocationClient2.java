/*
 * Wraps one Baidu LocationClient per instance. The constructor builds the client and gives it a
 * cached default option; the other methods register or remove listeners, swap options, and start
 * or stop locating. Start and stop check isStarted first, so calling either twice has no further
 * effect.
 */
package app.common;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * @description: 定位客户端
 */

public class LocationClient2 {
    private final Object lock = new Object();
    private LocationClient locationClient = null;
    private LocationClientOption customOption;
    private LocationClientOption defaultOption;

    public LocationClient2(Context context) {
        synchronized (lock) {
            if (locationClient == null) {
                try {
                    // The client receives only the application context, so the context passed in
                    // is not kept.
                    locationClient = new LocationClient(context.getApplicationContext());
                    locationClient.setLocOption(getDefaultOption());
                } catch (Exception e) {
                    // The client stays null; the methods below then do nothing.
                    e.printStackTrace();
                }
            }
        }
    }


    public LocationClientOption getDefaultOption() {
        // Built once and cached; later calls return the same object, so changes a caller makes to
        // it are seen by every later reader.
        if (defaultOption == null) {
            defaultOption = new LocationClientOption();
            // 设置定位模式：高精度
            defaultOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            // 设置返回经纬度坐标类型
            defaultOption.setCoorType("bd09ll");
            // 设置是否返回地址信息
            defaultOption.setIsNeedAddress(true);
            // 设置是否返回语义化地址信息
            defaultOption.setIsNeedLocationDescribe(true);
            // 设置是否需要设备方向
            defaultOption.setNeedDeviceDirect(false);
            // 设置是否需要持续定位
            defaultOption.setLocationNotify(false);
            defaultOption.setIgnoreKillProcess(true);
            // 关闭语义化地址信息
            defaultOption.setIsNeedLocationDescribe(false);
            // 设置是否需要POI结果
            defaultOption.setIsNeedLocationPoiList(true);

            defaultOption.SetIgnoreCacheException(false);

            // 设置是否需要海拔高度信息
            defaultOption.setIsNeedAltitude(false);

        }
        return defaultOption;
    }

    /**
     * 注册地图定位监听
     */
    public boolean addLocationListener(BDAbstractLocationListener locationListener) {
        // Returns true only when a listener was actually registered; a null listener or a null
        // client gives false.
        if (locationListener != null && locationClient != null) {
            locationClient.registerLocationListener(locationListener);
            return true;
        }
        return false;
    }


    /**
     * 配置相关参数
     *
     * @param locationOption 定位参数
     */
    public void setLocationOption(LocationClientOption locationOption) {
        if (locationOption != null && locationClient != null) {
            // A running client is stopped before the new option is applied and is not restarted
            // here, so startLocation must be called again to resume.
            if (locationClient.isStarted()) {
                locationClient.stop();
            }
            customOption = locationOption;
            locationClient.setLocOption(locationOption);
        }
    }

    /**
     * 开启地图定位定位
     */
    public void startLocation() {
        synchronized (lock) {
            if (locationClient != null && !locationClient.isStarted()) {
                locationClient.start();
            }
        }
    }

    /**
     * 停止地图定位
     */
    public void stopLocation() {
        synchronized (lock) {
            if (null != locationClient && locationClient.isStarted()) {
                locationClient.stop();
            }
        }
    }

    /**
     * 移除地图定位监听
     */
    public void removeLocationListener(BDAbstractLocationListener locationListener) {
        if (locationListener != null && locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
        }
    }

}
