/*
 * Receives Baidu location fixes and turns each usable one into two outputs: a direct
 * ResultCallback and an app-wide EventOnLocateSuccess on the default EventBus. The callback fires
 * before any logging or type filtering, so callback listeners also see network and criteria
 * failures that never reach the event bus. Between the two, every accepted fix is written to the
 * info log as a multi-line summary whose tail depends on the location type.
 */
package app.location;

import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.event.EventOnLocateSuccess;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.Poi;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.callback2.ResultCallback;

/**
 * Baidu location listener: forwards any non-server-error fix to the callback, logs a detailed
 * summary, then posts EventOnLocateSuccess unless the fix is a network or criteria failure.
 */
public class LocationReceiver extends BDAbstractLocationListener {
   private final String logTag = LocationReceiver.class.getSimpleName();

   /**
    * Receiver of raw fixes; null is allowed and only skips the direct notification.
    */
   private ResultCallback<BDLocation> callback;

   @Override
   public void onReceiveLocation(BDLocation location) {
      // A null fix or a server-error type ends the method with no callback, log line or event.
      if (null != location && location.getLocType() != BDLocation.TypeServerError) {
         if (callback != null) {
            callback.onResult(location);
         }

         StringBuilder sb = new StringBuilder(256);
         sb.append("time : ");
         sb.append(location.getTime());
         sb.append("\nlocType : ");// 定位类型
         sb.append(location.getLocType());// 定位类型
         sb.append("\nlocType description : ");
         sb.append(location.getLocTypeDescription());
         sb.append("\nlatitude : "); // 纬度
         sb.append(location.getLatitude());// 纬度
         sb.append("\nlongitude : ");// 经度
         sb.append(location.getLongitude());// 经度
         sb.append("\nradius : ");// 半径
         sb.append(location.getRadius());// 半径
         sb.append("\nCountryCode : ");// 获取国家码
         sb.append(location.getCountryCode());// 获取国家码
         sb.append("\nCountry : ");// 获取国家名称
         sb.append(location.getCountry());// 获取国家名称
         sb.append("\ncityCode : ");// city编码
         sb.append(location.getCityCode());// city编码
         sb.append("\ncity : ");// 获取城市
         sb.append(location.getCity());// 获取城市
         sb.append("\nDistrict : ");// 获取区县
         sb.append(location.getDistrict());// 获取区县
         sb.append("\nStreet : ");// 获取街道信息
         sb.append(location.getStreet());// 获取街道信息
         sb.append("\naddress : ");// 获取地址信息
         sb.append(location.getAddrStr());// 获取地址信息
         sb.append("\nUserIndoorState: ");// 获取在室内还是室外
         sb.append(location.getUserIndoorState());//获取在室内还是室外
         sb.append("\nDirection(not all devices have value): ");
         sb.append(location.getDirection());// 获取手机方向
         sb.append("\nlocationDescribe: ");
         sb.append(location.getLocationDescribe());// 位置语义化信息
         sb.append("\nPoi: ");// POI信息
         // Each POI name is followed by a semicolon, so two POIs A and B log as "A;B;"; a null or
         // empty list leaves the Poi line blank.
         if (location.getPoiList() != null && !location.getPoiList().isEmpty()) {
            for (int i = 0; i < location.getPoiList().size(); i++) {
               sb.append(location.getPoiList().get(i).getName()).append(";");
            }
         }
         
         // Only the GPS branch adds speed, satellite count and accuracy status; network fixes add
         // altitude only when hasAltitude reports one, plus operator info.
         if (location.getLocType() == BDLocation.TypeGpsLocation) {
            // GPS定位结果
            sb.append("\nspeed : ");
            sb.append(location.getSpeed());// 速度
            sb.append("\nsatellite : ");
            sb.append(location.getSatelliteNumber());// 卫星数目
            sb.append("\nheight : ");
            sb.append(location.getAltitude());// 海拔高度
            sb.append("\ngps status : ");
            sb.append(location.getGpsAccuracyStatus());// gps质量判断
            sb.append("\ndescribe : ");
            sb.append("gps定位成功");
         } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
            // 网络定位结果
            if (location.hasAltitude()) {// 如果有海拔高度
               sb.append("\nheight : ");
               sb.append(location.getAltitude());
            }
            sb.append("\noperations : ");// 运营商信息
            sb.append(location.getOperators());// 运营商信息
            sb.append("\ndescribe : ");
            sb.append("网络定位成功");
         } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {// 离线定位结果
            sb.append("\ndescribe : ");
            sb.append("离线定位成功，离线定位结果也是有效的");
         } else if (location.getLocType() == BDLocation.TypeServerError) {
            sb.append("\ndescribe : ");
            sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
         } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
            sb.append("\ndescribe : ");
            sb.append("网络不同导致定位失败，请检查网络是否通畅");
         } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
            sb.append("\ndescribe : ");
            sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
         }

         Logger.i(logTag + ", result：" + sb.toString());

         // These two types are failures that still passed the outer check, so they are logged and
         // handed to the callback but produce no success event.
         if (location.getLocType() == BDLocation.TypeNetWorkException
                 || location.getLocType() == BDLocation.TypeCriteriaException) {
            return;
         }

         String province = location.getProvince();
         String city = location.getCity();
         String district = location.getDistrict();
         String resolvedTown = location.getTown();
         double latitude = location.getLatitude();
         double longitude = location.getLongitude();

         String address = location.getAddrStr();
         // Starts empty so the event gets a non-null hint when there is no usable first POI.
         String businessAreaHint = "";

         List<Poi> poiList = location.getPoiList();
         // Only the first POI is used; a null list, an empty list and a null first element all
         // keep the empty hint.
         if (poiList != null && !poiList.isEmpty() && poiList.get(0) != null) {
            businessAreaHint = poiList.get(0).getName();
         }

         // The last argument appends the hint directly after the address with no separator, so
         // address "Main St 1" and first POI "Park Mall" give "Main St 1Park Mall".
         EventBus.getDefault().post(new EventOnLocateSuccess(
                 province,
                 city,
                 district,
                 resolvedTown,
                 latitude,
                 longitude,
                 businessAreaHint,
                 address + businessAreaHint));
      }
   }
}
