// Stand-in for the AMap location SDK's AMapLocationClient (the SDK is not served): takes the last
// known fix of the platform LocationManager (GPS / network, as the option's mode allows), adds the
// platform Geocoder's address, and delivers it to the listener on the main looper.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class AMapLocationClient {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            AMapLocation location = locate();
            if (listener != null) {
                listener.onLocationChanged(location);
            }
            if (!option.isOnceLocation()) {
                handler.postDelayed(this, option.getInterval());
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(locate);
        handler.post(locate);
    }

    public void stopLocation() {
        handler.removeCallbacks(locate);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /**
     * Unlike the AMap SDK, which runs its own positioning, this stub only reads the fixes the
     * platform LocationManager has already cached. On a device that holds no such fix, it reports
     * ERROR_CODE_FAILURE_LOCATION at once instead of trying to obtain a new one. In repeating mode
     * it reports that same error again at every interval until some other app leaves a fix behind.
     */
    private AMapLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        AMapLocationClientOption.AMapLocationMode mode = option.getLocationMode();
        Location best = null;
        try {
            if (mode != AMapLocationClientOption.AMapLocationMode.Battery_Saving) {
                best = usable(manager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
            }
            if (mode != AMapLocationClientOption.AMapLocationMode.Device_Sensors) {
                Location network = usable(manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER));
                if (best == null || (network != null && network.getTime() > best.getTime())) {
                    best = network;
                }
            }
        } catch (SecurityException e) {
            return new AMapLocation("lbs", AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
        }
        if (best == null) {
            return new AMapLocation("lbs", AMapLocation.ERROR_CODE_FAILURE_LOCATION);
        }
        AMapLocation location = new AMapLocation(best);
        if (option.isNeedAddress()) {
            location.setAddress(address(best));
        }
        return location;
    }

    private Location usable(Location location) {
        if (location != null && !option.isMockEnable() && location.isFromMockProvider()) {
            return null;
        }
        return location;
    }

    private String address(Location location) {
        if (!Geocoder.isPresent()) {
            return "";
        }
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses == null || addresses.isEmpty()) {
                return "";
            }
            Address address = addresses.get(0);
            return address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : "";
        } catch (IOException | IllegalArgumentException e) {
            return "";
        }
    }
}
