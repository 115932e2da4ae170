package dhl.com.hydroelectricitymanager.util.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Makes main-looper handlers that forward messages to a weakly held {@link IStaticHandler}, so a
 * pending message does not keep a finished screen alive.
 */
public class StaticHandlerFactory {

    public static Handler create(IStaticHandler target) {
        return new StaticHandler(target);
    }

    private static class StaticHandler extends Handler {

        private final WeakReference<IStaticHandler> targetRef;

        StaticHandler(IStaticHandler target) {
            super(Looper.getMainLooper());
            targetRef = new WeakReference<>(target);
        }

        @Override
        public void handleMessage(Message msg) {
            IStaticHandler target = targetRef.get();
            if (target != null) {
                target.handleMessage(msg);
            }
        }
    }
}
