/*
 * Runs the settings screen for nickname, avatar, password change and logout, reading the logged-in
 * user id and name from App's preferences. Every click goes through onClick, which passes any
 * action that needs a login to checkUid when no user id is stored. An avatar change runs in
 * stages: a gallery or camera photo is cropped while an upload token is fetched, then the cropped
 * file is uploaded on a worker thread, and the resulting address is saved locally and sent to the
 * server. Network callbacks report back by posting message codes to handler, and handleMessage
 * shows the outcome and saves the nickname.
 */
package dhl.com.hydroelectricitymanager.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.soundcloud.android.crop.Crop;

import dhl.com.api.ApiResponse;
import dhl.com.core.engine.ActionCallbackListener;
import dhl.com.hydroelectricitymanager.App;
import dhl.com.hydroelectricitymanager.R;
import dhl.com.hydroelectricitymanager.util.ImageUtil;
import dhl.com.hydroelectricitymanager.util.PermissionUtils;
import dhl.com.hydroelectricitymanager.util.PhotoUtil;
import dhl.com.hydroelectricitymanager.util.handler.IStaticHandler;
import dhl.com.hydroelectricitymanager.util.handler.StaticHandlerFactory;
import dhl.com.model.profile.Avatar;
import dhl.com.model.profile.Nickname;

import java.io.File;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 设置界面
 */
public class UserSettingActivity extends BaseActivity implements IStaticHandler{

    private static final String TAG ="UserSettingActivity";
    /**
     * Codes 1 to 3 share handleMessage's switch with UPDATE_NICKNAME_SUCCESS and
     * UPDATE_NICKNAME_FAILURE, so every code must stay distinct.
     */
    public static final int REQ_OK_IMG_TOKEN = 1;//获取七牛云token成功
    public static final int REQ_OK_IMG_UPDATE = 2;//修改头像成功
    public static final int REQ_ERROR = 3;//获取七牛云token失败
    /**
     * Built from this activity; the what codes posted to it are the ones handleMessage switches
     * on.
     */
    private Handler handler =  StaticHandlerFactory.create(this);
    /**
     * Filled asynchronously by getImgToken and null until its first success; uploadImg uploads
     * nothing while this is empty.
     */
    private String imgToken;
    /**
     * Refreshed from preferences in updateUI, onStart and onResume; an empty value means nobody is
     * logged in.
     */
    private String userId;
    private String nicknames;
    @Bind(R.id.rootView)
    LinearLayout rootView;
    @Bind(R.id.backLeftWhite)
    ImageView backLeftWhite;
    @Bind(R.id.name)
    TextView nickname;
    @Bind(R.id.loginOut)
    Button btExit;

    @Override
    protected int getContentView() {
        return R.layout.activity_user_setting;
    }

    @Override
    protected void updateUI() {
        // A missing key reads as an empty string, so a logged-out user yields "", which the checks
        // below treat the same as null.
        userId = App.getPrefsHelper().getString("user_id", "");
        nicknames = App.getPrefsHelper().getString("user_name", "");
        // An empty stored name leaves whatever text the view already shows.
        if (!TextUtils.isEmpty(nicknames)){
            nickname.setText(nicknames);
        }
        // Example: user_id "" gives a gray, unclickable logout button, while user_id "42" gives an
        // orange, clickable one.
        if (userId != null && !TextUtils.isEmpty(userId)){
            btExit.setBackgroundResource(R.drawable.button_orange);
            btExit.setClickable(true);
        }else{
            btExit.setBackgroundResource(R.drawable.button_gray);
            btExit.setClickable(false);
        }
    }


    @OnClick({R.id.backLeftWhite, R.id.entryAvatar, R.id.loginOut, R.id.nameBackRight, R.id.pwdBackRight , R.id.titleSetting})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backLeftWhite:
                onBackPressed();
                break;
            case R.id.titleSetting:
                onBackPressed();
                break;
            case R.id.entryAvatar:
                //跳转到修改头像界面
               if (userId != null && !(TextUtils.isEmpty(userId))){
                   // From Android 6.0 permissions are granted at run time, so camera and storage
                   // must both already be granted before the picker opens; otherwise the camera is
                   // requested, and onRequestPermissionsResult opens the picker if the user grants
                   // it.
                   if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                       boolean shouldProvideRationale =
                                       PermissionUtils.checkCamera(getApplicationContext())
                                       && PermissionUtils.checkWriteExternalStorage(getApplicationContext());
                       if (shouldProvideRationale){
                           updateAvatar();
                       }else {
                           requestCameraPermission();
                       }
                   }else{
                       // Below 6.0 install-time permissions are enough, so the picker opens
                       // directly.
                       updateAvatar();
                   }
               }else{
                   // Without a stored id the action is not taken, and checkUid receives the empty
                   // or null id instead.
                   checkUid(userId, this);
               }
                break;
            case R.id.nameBackRight:
                //跳转到修改昵称界面
                if (userId != null && !(TextUtils.isEmpty(userId))){
                    updateName();
                }else{
                    checkUid(userId, this);
                }
                break;
            case R.id.pwdBackRight:
                if (userId != null && !(TextUtils.isEmpty(userId))){
                    Intent intent = new Intent(context, ModifyPwdActivity.class);
                    startActivity(intent);
                }else{
                    checkUid(userId, this);
                }
                break;
            case R.id.loginOut:
                // The button is already unclickable when logged out, but the id is checked again
                // before the dialog opens.
                if (userId != null && !TextUtils.isEmpty(userId)){
                    loginOut();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Asks for confirmation first; cancelling or dismissing the dialog leaves everything as it
     * was.
     */
    private void loginOut() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("是否退出登录?")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    Intent intent = new Intent(context, ContainerActivity.class);
                    startActivity(intent);
                    //退出登录后，需要清除信息
                    App.getPrefsHelper().edit().clear().apply();
                    App.finishAllActivities();
                    // is_splashed is written after the clear because writing it before would let
                    // the clear erase it.
                    App.getPrefsHelper().edit().putBoolean("is_splashed", true).apply();
                })
                .setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * The positive button opens the gallery and the negative one the camera; both come back
     * through onActivityResult with PhotoUtil's request codes.
     */
    private void updateAvatar() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(View.inflate(context, R.layout.dialog_modify_photo_head, null))
                .setPositiveButton("相册", (dialog, which) -> {
                    dialog.dismiss();
                    //调用相册功能,相册选择图片
                    PhotoUtil.startGallery(UserSettingActivity.this);

                })
                .setNegativeButton("相机", (dialog, which) -> {
                    dialog.dismiss();
                    //调用相机功能。相机拍摄照片
                    PhotoUtil.startCamera(UserSettingActivity.this);
                })
                .setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 选择用户昵称
     */
    private String name;
    private void updateName() {
        View view = View.inflate(context, R.layout.dialog_modify_name, null);
        EditText nameDialog = (EditText) view.findViewById(R.id.etNameDialog);
        name = App.getPrefsHelper().getString("user_name", "");
        if (!TextUtils.isEmpty(name)){
            nameDialog.setText(name);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setView(view)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    // Trimming makes input of only spaces count as empty, so it is rejected.
                    String editNames = nameDialog.getText().toString().trim();

                    if (TextUtils.isEmpty(editNames)) {
                        Snackbar.make(rootView, "昵称为空,修改失败!", Snackbar.LENGTH_SHORT).show();
                    } else {
                        name = editNames;
                        // The label changes at once, before the server replies; the preferences
                        // change only on UPDATE_NICKNAME_SUCCESS.
                        nickname.setText(name);
                        String uid = App.getPrefsHelper().getString("user_id", "");
                        App.getAppAction().modifyName(uid, name, new ActionCallbackListener<ApiResponse<List<Nickname>>>() {
                            @Override
                            public void onActionSuccess(ApiResponse<List<Nickname>> data) {
                                // A reply counts as success only when its state is 200; any other
                                // state posts the failure code, the same as a network failure.
                                if (data.getState() == 200){
                                    handler.sendEmptyMessage(UPDATE_NICKNAME_SUCCESS);
                                }else{
                                    handler.sendEmptyMessage(UPDATE_NICKNAME_FAILURE);
                                }
                            }

                            @Override
                            public void onActionFailure(int errorCode, String message) {
                                handler.sendEmptyMessage(UPDATE_NICKNAME_FAILURE);
                            }
                        });
                    }
                    dialog.dismiss();
                });
        AlertDialog dialog = builder.create();
        dialog.show();

    }

    //启动Activity获取权限
    private static final int REQUEST_WRITE_STORAGE = 111;
    /**
     * Request code passed with the camera permission request and matched again in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CAMERA = 112;
    /**
     * If the user has declined before, an indefinite Snackbar explains the need and its OK action
     * repeats the request; on a first request the system prompt appears directly.
     */
    private void requestCameraPermission() {
        // 获取相机权限
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            // 例如用户拒绝授权相机使用后，我们需要在代码中弹出对话框，想用户解释清楚为什么我们需要此权限，
            // 然后调用下面的方法重新尝试请求权限
            Snackbar.make(rootView, "请提供摄像头的权限，以预览相机图片",
                    Snackbar.LENGTH_INDEFINITE).setAction("OK", view -> {
                PermissionUtils.requestCamera(this,REQUEST_CAMERA);
            }).show();
        } else {
            // 第一次申请权限问题
            PermissionUtils.requestCamera(this,REQUEST_CAMERA);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //从相册返回
                case PhotoUtil.REQUEST_GALLERY:
                    if (data != null) {
                        Uri uri = data.getData();
                        PhotoUtil.beginCrop(this, uri);
                        // The token request starts while the crop screen is open, so it can finish
                        // before the crop returns and uploadImg reads imgToken.
                        getImgToken();
                    }
                    break;
                //从相机返回
                case PhotoUtil.REQUEST_CAMERA:
                    //拍照后输出

                    Uri uri = Uri.fromFile(PhotoUtil.getTempFile());
                    // The camera writes to PhotoUtil's temp file, so the result intent is not read
                    // here and the crop starts from that file's Uri.
                    PhotoUtil.beginCrop(UserSettingActivity.this, uri);
                    getImgToken();
                    break;
                //从裁剪框返回
                case PhotoUtil.REQUEST_CROP:
                    if (data != null) {
                        // Crop.getOutput reads the cropped image's Uri from the result intent.
                        final Uri imageUri = Crop.getOutput(data);
                        System.out.println("image uri: " + imageUri);
                        //这里需要上传到七牛服务器
                        uploadImg(imgToken, imageUri);
                        // uploadImg returns at once while the upload runs on a worker thread; its
                        // outcome arrives later as REQ_OK_IMG_UPDATE or REQ_ERROR.
                        Toast.makeText(context, "头像修改成功！", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }

    }

    private void getImgToken() {
        // A successful but empty token is ignored, which keeps the previous value; a failure posts
        // REQ_ERROR with the server's message so that it shows as a toast.
        App.getAppAction().getImageUploadToken(new ActionCallbackListener<String>() {
            @Override
            public void onActionSuccess(String data) {
                if (!TextUtils.isEmpty(data)) {
                    imgToken = data;
                }
            }

            @Override
            public void onActionFailure(int errorCode, String message) {
                Message msg = Message.obtain();
                msg.obj = message;
                msg.what = REQ_ERROR;
                handler.sendMessage(msg);
            }
        });
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case REQ_OK_IMG_TOKEN:
                imgToken = (String) msg.obj;
                break;
            case REQ_OK_IMG_UPDATE:
                Toast.makeText(context, "修改成功啦", Toast.LENGTH_SHORT).show();
                break;
            case REQ_ERROR:
                String message = (String) msg.obj;
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                break;
            case UPDATE_NICKNAME_SUCCESS:
                //成功就保存昵称
                saveUserInformation(name, "user_name");
                Snackbar.make(rootView,"昵称修改成功!",Snackbar.LENGTH_SHORT).show();
                break;
            case UPDATE_NICKNAME_FAILURE:
                Snackbar.make(rootView,"昵称修改失败,请检查网络连接!",Snackbar.LENGTH_SHORT).show();
                break;
        }

    }

    /**
     * The hex values 257 and 258 stay clear of the codes 1 to 3 above.
     */
    private static final int UPDATE_NICKNAME_SUCCESS = 0x101;
    private static final int UPDATE_NICKNAME_FAILURE = 0x102;

    /**
     * Starts a new thread on each call; with an empty token nothing is uploaded and only a log
     * line is written.
     */
    private void uploadImg(final String imgToken, final Uri uri) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(imgToken)) {
                    // Resolves the crop Uri to a file path and gets a reduced-size image file for
                    // it from ImageUtil.
                    File avatarFile = ImageUtil.getSmallBitmapFile(PhotoUtil.getRealFilePath(context, uri));
                    UploadManager uploadMgr = new UploadManager();
                    // A random UUID name keeps each upload from overwriting an earlier one under
                    // the same key.
                    final String fileName = UUID.randomUUID().toString() + ".png";

                    uploadMgr.put(avatarFile, fileName, imgToken, new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            System.out.println("DUCKKCKK: " + response);
                            // A failed upload stored no file, so no URL is saved or sent.
                            if (!info.isOK()) {
                                Message msg = Message.obtain();
                                msg.what = REQ_ERROR;
                                msg.obj = "头像上传失败!";
                                handler.sendMessage(msg);
                                return;
                            }
                            String hash = response.optString("hash");
                            // The avatar address is a fixed prefix plus the generated name, so it
                            // is known without reading the response.
                            String avatarName = "http://images.example/" + fileName;
                            // Saved locally before the server call, so the stored avatar_url
                            // changes even if modifyAvatar later fails.
                            saveUserInformation(avatarName, "avatar_url");
                            System.out.println("DUUUUUU:" + avatarName);
                            updateAvatar(avatarName);
                        }
                    }, null);

                } else {
                    Log.i("fail", "上传失败");
                }
            }
        }).start();
    }

    /**
     * Re-reads user_id and sends the address to the server. A non-null reply posts
     * REQ_OK_IMG_UPDATE, a null reply posts nothing, and a failure posts REQ_ERROR with the
     * message.
     */
    private void updateAvatar(String imgName) {
        userId = App.getPrefsHelper().getString("user_id", "");
        App.getAppAction().modifyAvatar(userId, imgName, new ActionCallbackListener<ApiResponse<List<Avatar>>>() {
            @Override
            public void onActionSuccess(ApiResponse<List<Avatar>> data) {
                if (data != null) {
                    Message msg = Message.obtain();
                    msg.what = REQ_OK_IMG_UPDATE;
                    msg.obj = data;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onActionFailure(int errorCode, String message) {
                Message msg = Message.obtain();
                msg.what = REQ_ERROR;
                msg.obj = message;
                handler.sendMessage(msg);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            case REQUEST_WRITE_STORAGE: {
                // 如果请求被拒绝，那么通常grantResults数组为空
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 权限被授予，可以使用摄像头
                    Snackbar.make(rootView, "CAMERA permission has now been granted. Showing preview.",
                            Snackbar.LENGTH_SHORT).show();
                } else {

                    Snackbar.make(rootView, "CAMERA permission was NOT granted.",
                            Snackbar.LENGTH_SHORT).show();

                }

                break;
            }
            case REQUEST_CAMERA:
                // 如果请求被拒绝，那么通常grantResults数组为空
                Log.d(TAG, "onRequestPermissionsResult: ");
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 权限被授予，可以使用摄像头
                    //获取到摄像权限
                    updateAvatar();

                } else {
                    Snackbar.make(rootView, "CAMERA permission was NOT granted.",
                            Snackbar.LENGTH_SHORT).show();

                }

                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onStart() {
        super.onStart();


        // Repeats the refresh in updateUI, so a login or logout done on another screen shows when
        // this one becomes visible again.
        userId = App.getPrefsHelper().getString("user_id", "");
        nicknames = App.getPrefsHelper().getString("user_name", "");
        if (!TextUtils.isEmpty(nicknames)){
            nickname.setText(nicknames);
        }
        if (userId != null && !TextUtils.isEmpty(userId)){
            btExit.setBackgroundResource(R.drawable.button_orange);
            btExit.setClickable(true);
        }else{
            btExit.setBackgroundResource(R.drawable.button_gray);
            btExit.setClickable(false);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs after onStart and again on every return to the foreground, re-reading the same two
        // keys.
        userId = App.getPrefsHelper().getString("user_id", "");
        nicknames = App.getPrefsHelper().getString("user_name", "");
        if (!TextUtils.isEmpty(nicknames)){
            nickname.setText(nicknames);
        }
        if (userId != null && !TextUtils.isEmpty(userId)){
            btExit.setBackgroundResource(R.drawable.button_orange);
            btExit.setClickable(true);
        }else{
            btExit.setBackgroundResource(R.drawable.button_gray);
            btExit.setClickable(false);
        }


    }
}
