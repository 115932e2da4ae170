/*
 * Shows the payment-success layout, then after 3000 ms a Timer task starts ContainerActivity,
 * finishes all activities through App.finishAllActivities and cancels the timer.
 */
package dhl.com.hydroelectricitymanager.activity;

import android.content.Intent;

import dhl.com.hydroelectricitymanager.App;
import dhl.com.hydroelectricitymanager.R;

import java.util.Timer;
import java.util.TimerTask;

public class PaymentSuccessActivity extends BaseActivity {
    @Override
    protected int getContentView() {
        return R.layout.activity_payment_success;
    }

    @Override
    protected void updateUI() {
        // Built before scheduling so the timer task can capture it as a final local.
        final Intent it = new Intent(this, ContainerActivity.class);
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                PaymentSuccessActivity.this.startActivity(it);
                App.finishAllActivities();
                timer.cancel();
            }
        };
        timer.schedule(task, 3000);
    }
}
