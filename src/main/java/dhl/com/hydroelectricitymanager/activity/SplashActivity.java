/*
 * Shows a full-screen splash layout for two seconds, then opens ContainerActivity and finishes.
 * The wait is a single delayed ENTER_HOME_PAGE message on a handler from StaticHandlerFactory.
 * onStop removes it and onRestart posts it again, so the jump happens only after two seconds
 * without the page being stopped.
 */
package dhl.com.hydroelectricitymanager.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;

import dhl.com.hydroelectricitymanager.R;
import dhl.com.hydroelectricitymanager.util.handler.IStaticHandler;
import dhl.com.hydroelectricitymanager.util.handler.StaticHandlerFactory;

/**
 * 开机动画入口页.
 *
 */
public class SplashActivity extends BaseActivity implements IStaticHandler {

    /***** Instance *****/
    private Handler mHandler = StaticHandlerFactory.create(this);
    private static final int ENTER_HOME_PAGE = 2056;


    @Override
    protected int getContentView() {
        // Window features have to be requested before content is added to the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_splash;
    }

    @Override
    protected void updateUI() {
        // Delay is 2000 ms; handleMessage performs the jump when it fires.
        mHandler.sendEmptyMessageDelayed(ENTER_HOME_PAGE, 2000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the page (Back or Home) drops the pending jump; coming back starts the delay anew.
        mHandler.removeMessages(ENTER_HOME_PAGE);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A fresh full 2000 ms starts; time spent before the stop does not count.
        mHandler.sendEmptyMessageDelayed(ENTER_HOME_PAGE, 2000);
    }

    private void jumpNextPage() {
        startActivity(new Intent(this, ContainerActivity.class));
        // Finishing means Back from the container does not return to the splash.
        finish();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case ENTER_HOME_PAGE:
                jumpNextPage();
                break;
        }
    }
}
