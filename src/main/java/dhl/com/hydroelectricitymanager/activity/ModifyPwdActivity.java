/*
 * Changes the user's password. Three text watchers keep the confirm button grey and unclickable
 * until the old password is 6 to 19 characters and the new one is in the same range and matches
 * its repeat. Tapping confirm hashes the old and new passwords with MD5 and passes them, with the
 * stored user id, to the app action. The result returns as a message code through handler to
 * handleMessage. On success all saved preferences are wiped and the app starts again at
 * SplashActivity.
 */
package dhl.com.hydroelectricitymanager.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import dhl.com.api.ApiResponse;
import dhl.com.core.engine.ActionCallbackListener;
import dhl.com.core.util.Encrypt;
import dhl.com.hydroelectricitymanager.App;
import dhl.com.hydroelectricitymanager.R;
import dhl.com.hydroelectricitymanager.util.handler.IStaticHandler;
import dhl.com.hydroelectricitymanager.util.handler.StaticHandlerFactory;
import dhl.com.model.profile.Passwd;

import java.util.List;

public class ModifyPwdActivity extends BaseActivity implements IStaticHandler {
    @Bind(R.id.backLeftWhite)
    ImageView backLeftWhite;
    @Bind(R.id.inputOldPwd)
    EditText inputOldPwd;
    @Bind(R.id.inputNewPwd)
    EditText inputNewPwd;
    @Bind(R.id.reInputNewPwd)
    EditText reInputNewPwd;
    @Bind(R.id.btnCertain)
    Button btnCertain;
    /**
     * Last trimmed contents of the three inputs, rewritten by every watcher and read again by the
     * confirm tap before use.
     */
    private String pwdOld;
    private String pwdNew;
    private String pwdRe;
    /**
     * Message codes that the modifyPwd callback posts and handleMessage switches on.
     */
    public static final int MODIFY_PASSWD_SUCCESS = 0x301;
    public static final int MODIFY_PASSWD_FAILURE = 0x302;
    @Bind(R.id.rootView)
    LinearLayout rootView;
    /**
     * The modifyPwd callback never touches views itself; it only posts a code to this handler.
     */
    private Handler handler = StaticHandlerFactory.create(this);

    @Override
    protected int getContentView() {
        return R.layout.activity_modify_pwd;
    }

    /**
     * Each watcher reads all three fields on every change and applies the same rule, so the button
     * state follows whichever field was edited last.
     */
    @Override
    protected void updateUI() {
        inputOldPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                pwdOld = inputOldPwd.getText().toString().trim();
                pwdNew = inputNewPwd.getText().toString().trim();
                pwdRe = reInputNewPwd.getText().toString().trim();
                // Lengths are counted after trim: "abc12" (5 characters) and any 20-character
                // entry both grey the button, while 6 to 19 characters move on to the next check.
                if (pwdOld.length() < 6 || pwdOld.length() >= 20) {
                    btnCertain.setBackgroundResource(R.drawable.button_gray);//设置按键不可用
                    btnCertain.setClickable(false);

                } else if (pwdRe.length() < 6 || pwdRe.length() >= 20 || !pwdRe.equals(pwdNew)) {
                    btnCertain.setBackgroundResource(R.drawable.button_gray);
                    btnCertain.setClickable(false);
                } else {
                    btnCertain.setBackgroundResource(R.drawable.button_orange);//设置按键可用
                    btnCertain.setClickable(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        inputNewPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                pwdOld = inputOldPwd.getText().toString().trim();
                // s is the new-password text after the edit, the same text inputNewPwd now holds.
                pwdNew = s.toString().trim();
                pwdRe = reInputNewPwd.getText().toString().trim();
                if (pwdOld.length() < 6 || pwdOld.length() >= 20) {
                    btnCertain.setBackgroundResource(R.drawable.button_gray);//设置按键不可用
                    btnCertain.setClickable(false);

                } else if (pwdNew.length() < 6 || pwdNew.length() >= 20 || !pwdNew.equals(pwdRe)) {
                    btnCertain.setBackgroundResource(R.drawable.button_gray);
                    btnCertain.setClickable(false);
                } else {
                    btnCertain.setBackgroundResource(R.drawable.button_orange);//设置按键可用
                    btnCertain.setClickable(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        reInputNewPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                pwdOld = inputOldPwd.getText().toString().trim();
                pwdNew = inputNewPwd.getText().toString().trim();
                pwdRe = s.toString().trim();
                if (pwdOld.length() < 6 || pwdOld.length() >= 20) {
                    btnCertain.setBackgroundResource(R.drawable.button_gray);//设置按键不可用
                    btnCertain.setClickable(false);

                } else if (pwdRe.length() < 6 || pwdRe.length() >= 20 || !pwdRe.equals(pwdNew)) {
                    btnCertain.setBackgroundResource(R.drawable.button_gray);
                    btnCertain.setClickable(false);
                } else {
                    btnCertain.setBackgroundResource(R.drawable.button_orange);//设置按键可用
                    btnCertain.setClickable(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The back arrow and the title both leave through onBackPressed. Confirm makes no checks of
     * its own, so the watchers' button state is its only gate.
     */
    @OnClick({R.id.backLeftWhite, R.id.btnCertain,R.id.titlePwd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backLeftWhite:
                onBackPressed();
                break;
            case R.id.btnCertain:
                // Falls back to an empty id when nothing is stored under user_id.
                String userId = App.getPrefsHelper().getString("user_id", "");
                pwdOld = inputOldPwd.getText().toString().trim();
                pwdNew = inputNewPwd.getText().toString().trim();
                pwdRe = reInputNewPwd.getText().toString().trim();
                // Both passwords are sent as lowercase MD5 strings, whatever case Encrypt.md5
                // returns.
                String oldPwdMd5 = Encrypt.md5(pwdOld);
                oldPwdMd5 = oldPwdMd5.toLowerCase();//转为小写字母
                String newPwdMd5 = Encrypt.md5(pwdNew);
                newPwdMd5 = newPwdMd5.toLowerCase();
                // Only the outcome is passed on, as MODIFY_PASSWD_SUCCESS or
                // MODIFY_PASSWD_FAILURE; the response data and the error code and message are not
                // forwarded.
                App.getAppAction().modifyPwd(userId, oldPwdMd5, newPwdMd5, new ActionCallbackListener<ApiResponse<List<Passwd>>>() {

                    @Override
                    public void onActionSuccess(ApiResponse<List<Passwd>> data) {
                        handler.sendEmptyMessage(MODIFY_PASSWD_SUCCESS);
                    }

                    @Override
                    public void onActionFailure(int errorCode, String message) {
                        handler.sendEmptyMessage(MODIFY_PASSWD_FAILURE);
                    }
                });
                break;
            case R.id.titlePwd:
                onBackPressed();
                break;
        }
    }

    /**
     * Codes other than the two handled below are ignored.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MODIFY_PASSWD_SUCCESS:
                Snackbar.make(rootView, "密码修改成功!", Snackbar.LENGTH_SHORT).show();
                // Clearing every preference also removes the stored user_id. Finishing all
                // activities and then starting SplashActivity starts the app over with empty
                // preferences.
                App.getPrefsHelper().edit().clear().apply();
                App.finishAllActivities();
                startActivity(new Intent(context, SplashActivity.class));
                break;
            case MODIFY_PASSWD_FAILURE:
                // Every failure shows this same message, whatever its error code.
                Snackbar.make(rootView, "密码修改失败,请检查新旧密码是否相同!!", Snackbar.LENGTH_SHORT).show();
                break;
        }
    }

}
