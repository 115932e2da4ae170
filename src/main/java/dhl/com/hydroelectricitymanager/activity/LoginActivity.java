/*
 * Signs a user in with a phone number and password. onClick checks both inputs and sends the phone
 * plus the lower-cased Encrypt.md5 of the password to the app action. The callback is turned into
 * a LOGIN_SUCCESS or LOGIN_FAILURE message. handleMessage then either stores the user's id, phone,
 * name and avatar and closes the screen, or toasts the server's message and stays open.
 */
package dhl.com.hydroelectricitymanager.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import dhl.com.api.ApiResponse;
import dhl.com.core.engine.ActionCallbackListener;
import dhl.com.core.util.Encrypt;
import dhl.com.hydroelectricitymanager.App;
import dhl.com.hydroelectricitymanager.R;
import dhl.com.hydroelectricitymanager.util.handler.IStaticHandler;
import dhl.com.hydroelectricitymanager.util.handler.StaticHandlerFactory;
import dhl.com.model.login.Login;

/**
 * 手机号密码登录
 */
public class LoginActivity extends BaseActivity implements IStaticHandler {
    /**
     * These are the message codes for handler, and only this activity's handleMessage reads them.
     */
    public static final int LOGIN_SUCCESS = 0x101;
    public static final int LOGIN_FAILURE = 0x102;

    @Bind(R.id.inputPhone)
    EditText inputPhone;
    @Bind(R.id.inputPwd)
    EditText inputPwd;

    /**
     * Built by StaticHandlerFactory from this IStaticHandler. The callbacks post to it so that the
     * preference writes, toast and finish happen in handleMessage rather than inside the callback.
     */
    private Handler handler = StaticHandlerFactory.create(this);

    @Override
    protected int getContentView() {
        return R.layout.activity_login;
    }

    @Override
    protected void updateUI() {
    }

    @OnClick({R.id.tvTitle, R.id.btnLogin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvTitle:
                onBackPressed();
                break;
            case R.id.btnLogin:
                // Both fields are checked, so both can show their error at once.
                boolean isInputOk = true;
                // Both inputs are trimmed, so a password made only of spaces counts as empty.
                String phone = inputPhone.getText().toString().trim();
                String pwd = inputPwd.getText().toString().trim();
                if (!isPhone(phone)) {
                    inputPhone.setError("请输入正确的手机号码格式！！");
                    isInputOk = false;
                }
                if (TextUtils.isEmpty(pwd)) {
                    inputPwd.setError("请输入密码！");
                    isInputOk = false;
                }
                if (!isInputOk) {
                    return;
                }
                showProgress();
                // Only the hashed password leaves the activity, and it is lower-cased so the
                // server always receives it in one letter case.
                App.getAppAction().loginPhoneNumberPwd(phone, Encrypt.md5(pwd).toLowerCase(), new ActionCallbackListener<ApiResponse<Login>>() {
                    @Override
                    public void onActionSuccess(ApiResponse<Login> data) {
                        hideProgress();
                        Message msg = Message.obtain();
                        msg.what = LOGIN_SUCCESS;
                        msg.obj = data.getData();
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onActionFailure(int errorCode, String message) {
                        hideProgress();
                        Message msg = Message.obtain();
                        msg.what = LOGIN_FAILURE;
                        // The failure text goes to the toast unchanged; errorCode is not used.
                        msg.obj = message;
                        handler.sendMessage(msg);
                    }
                });
                break;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case LOGIN_SUCCESS:
                // The cast relies on LOGIN_SUCCESS only ever being sent with a Login as obj.
                Login login = (Login) msg.obj;
                // saveUserInformation takes the value first and the key second. user_id, phone and
                // user_name are the keys that PublicRequirement and OrderConfirmHydroelectricity
                // read back.
                saveUserInformation(login.getId(), "user_id");
                saveUserInformation(login.getPhone(), "phone");
                saveUserInformation(login.getName(), "user_name");
                saveUserInformation(login.getPicture(), "user_avatar");
                Toast.makeText(context, "登录成功", Toast.LENGTH_SHORT).show();
                // finish closes the login screen once the user is stored; on failure the screen
                // stays open for another try.
                finish();
                break;
            case LOGIN_FAILURE:
                Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
