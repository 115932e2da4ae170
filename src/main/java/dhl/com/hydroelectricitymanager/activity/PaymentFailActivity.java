/*
 * Shows the payment-failure layout and closes itself after 3000 ms; the one-shot Timer task
 * finishes the activity and then cancels the timer so its background thread ends.
 */
package dhl.com.hydroelectricitymanager.activity;

import dhl.com.hydroelectricitymanager.R;

import java.util.Timer;
import java.util.TimerTask;

public class PaymentFailActivity extends BaseActivity {
    @Override
    protected int getContentView() {
        return R.layout.activity_payment_fail;
    }

    @Override
    protected void updateUI() {
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                PaymentFailActivity.this.finish();
                timer.cancel();
            }
        };
        timer.schedule(task, 3000);
    }
}
