/*
 * Handles the volume keys itself, telling a short press from a long press and logging each, while
 * other keys get the default Activity handling. onKeyDown starts tracking a volume key so that
 * onKeyLongPress can fire later. Returning true consumes volume key events, so these presses do
 * not change the volume.
 */
package dhl.com.hydroelectricitymanager.activity;

import android.app.Activity;
import android.util.Log;
import android.view.KeyEvent;

public class TestBackActivity extends Activity {

    private static final String TAG = TestBackActivity.class.getSimpleName();

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = true;
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            event.startTracking();
        } else {
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        boolean consumed = true;
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            Log.d(TAG, "Long press KEYCODE_VOLUME_UP");
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            Log.d(TAG, "Long press KEYCODE_VOLUME_DOWN");
        } else {
            consumed = super.onKeyLongPress(keyCode, event);
        }
        return consumed;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean consumed = true;
        // The flag is set once a long press has fired for this key, so only short presses are
        // logged here.
        if ((event.getFlags() & KeyEvent.FLAG_CANCELED_LONG_PRESS) == 0) {
            // Short Press
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                Log.e(TAG, "Short press KEYCODE_VOLUME_UP");
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                Log.e(TAG, "Short press KEYCODE_VOLUME_DOWN");
            } else {
                consumed = super.onKeyUp(keyCode, event);
            }
        } else {
            consumed = super.onKeyUp(keyCode, event);
        }
        return consumed;
    }
}
