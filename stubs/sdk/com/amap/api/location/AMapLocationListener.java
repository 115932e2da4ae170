// Stand-in for the AMap location SDK's AMapLocationListener (the SDK is not served): receives the
// fixes of the stand-in AMapLocationClient.
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation aMapLocation);
}
