/*
 * Contract for receiving Android Message objects through one handleMessage callback.
 */
package dhl.com.hydroelectricitymanager.util.handler;

import android.os.Message;

public interface IStaticHandler {
    void handleMessage(Message msg);
}
