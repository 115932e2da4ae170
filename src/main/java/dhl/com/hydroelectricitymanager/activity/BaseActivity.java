/*
 * onCreate sets the subclass's layout, binds its views, fills context and supportFragmentMgr,
 * registers the activity with App, and only then calls updateUI, so updateUI may use all of them.
 * onDestroy hides the progress dialog and unbinds. The progress helpers post to the main thread,
 * so network callbacks may call them directly.
 */
package dhl.com.hydroelectricitymanager.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import dhl.com.hydroelectricitymanager.App;

import java.util.regex.Pattern;

/**
 * 所有界面的基类
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Matches exactly 11 digits: a 1, then 3 to 9, then nine more; a number starting 12, or one of
     * 10 or 12 digits, fails.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    protected Context context;
    protected FragmentManager supportFragmentMgr;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getContentView runs before setContentView, so window features can be requested there.
        setContentView(getContentView());
        ButterKnife.bind(this);
        context = this;
        supportFragmentMgr = getSupportFragmentManager();
        App.addActivity(this);
        updateUI();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideProgress();
        ButterKnife.unbind(this);
    }

    protected abstract int getContentView();

    protected abstract void updateUI();

    /**
     * 显示加载框
     */
    public void showProgress() {
        runOnUiThread(() -> {
            // The dialog is made once, on first use, and reused afterwards.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("加载中...");
            }
            if (!isFinishing()) {
                progressDialog.show();
            }
        });
    }

    /**
     * 隐藏加载框，可在网络线程调用
     */
    public void hideProgress() {
        runOnUiThread(() -> {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * 未登录时跳转到登录界面
     */
    public boolean checkUid(String uid, Activity activity) {
        if (uid == null || uid.isEmpty()) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
            // Returns false after starting login, so callers may stop on the result.
            return false;
        }
        return true;
    }

    public void saveUserInformation(String value, String key) {
        // apply writes the preference in the background; note the argument order is value before
        // key.
        App.getPrefsHelper().edit().putString(key, value).apply();
    }

    public boolean isPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }
}
