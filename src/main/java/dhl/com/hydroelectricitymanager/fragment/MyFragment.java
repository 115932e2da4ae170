/*
 * The "我的" page: onResume reads user_id, name and phone from preferences and shows either a login
 * prompt or the user's details, and the entry views open login, settings, reservations,
 * favourites, addresses or the coupon list. The coupon request runs through App.getAppAction with
 * a callback that hides the loading dialog and posts the result to a Handler. handleMessage then
 * fills listCoupon or shows a toast.
 */
package dhl.com.hydroelectricitymanager.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import dhl.com.api.ApiResponse;
import dhl.com.core.engine.ActionCallbackListener;
import dhl.com.hydroelectricitymanager.App;
import dhl.com.hydroelectricitymanager.R;
import dhl.com.hydroelectricitymanager.activity.LoginActivity;
import dhl.com.hydroelectricitymanager.activity.MyCollectActivity;
import dhl.com.hydroelectricitymanager.activity.MyReservationActivity;
import dhl.com.hydroelectricitymanager.activity.ServiceAddress;
import dhl.com.hydroelectricitymanager.activity.UserSettingActivity;
import dhl.com.hydroelectricitymanager.adapter.CouponListAdapter;
import dhl.com.hydroelectricitymanager.util.handler.IStaticHandler;
import dhl.com.hydroelectricitymanager.util.handler.StaticHandlerFactory;
import dhl.com.model.coupon.CouponList;

import java.util.List;

/**
 * 我的: 用户信息及各入口
 */
public class MyFragment extends BaseSupportFragment implements IStaticHandler {
    /**
     * Message codes from the coupon callback to handleMessage; they only need to differ from each
     * other.
     */
    public static final int GET_COUPON_SUCCESS = 0x101;
    public static final int GET_COUPON_FAILURE = 0x102;

    @Bind(R.id.myName)
    TextView myName;
    @Bind(R.id.myPhone)
    TextView myPhone;
    @Bind(R.id.listCoupon)
    ListView listCoupon;

    /**
     * Empty string when nobody is logged in; set in onResume, so onClick sees the value from the
     * last resume.
     */
    private String userId;
    /**
     * Messages go to this fragment's handleMessage, which is how the coupon callback reaches the
     * view code.
     */
    private Handler handler = StaticHandlerFactory.create(this);

    @Override
    protected int getContentView() {
        return R.layout.fragment_my;
    }

    @Override
    protected void updateUI() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on every resume, so the page follows a login or logout made elsewhere.
        userId = App.getPrefsHelper().getString("user_id", "");
        if (TextUtils.isEmpty(userId)) {
            myName.setText("登录/注册");
            myPhone.setText("");
            // Logging out drops any coupon list shown before.
            listCoupon.setAdapter(null);
        } else {
            myName.setText(App.getPrefsHelper().getString("user_name", ""));
            myPhone.setText(App.getPrefsHelper().getString("phone", ""));
        }
    }

    @OnClick({R.id.myHeader, R.id.mySetting, R.id.myReservation, R.id.myCollect, R.id.myAddress, R.id.myCoupon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.myHeader:
                // The header asks a logged-out user to log in and sends a logged-in one to
                // settings, the same page as mySetting.
                if (TextUtils.isEmpty(userId)) {
                    startActivity(new Intent(context, LoginActivity.class));
                } else {
                    startActivity(new Intent(context, UserSettingActivity.class));
                }
                break;
            case R.id.mySetting:
                startActivity(new Intent(context, UserSettingActivity.class));
                break;
            case R.id.myReservation:
                startActivity(new Intent(context, MyReservationActivity.class));
                break;
            case R.id.myCollect:
                startActivity(new Intent(context, MyCollectActivity.class));
                break;
            case R.id.myAddress:
                startActivity(new Intent(context, ServiceAddress.class));
                break;
            case R.id.myCoupon:
                if (TextUtils.isEmpty(userId)) {
                    startActivity(new Intent(context, LoginActivity.class));
                    return;
                }
                // The dialog is hidden in both callbacks, before the message is posted.
                showProgress();
                // No area id: all of the user's coupons are listed.
                App.getAppAction().getCouponList(userId, null, new ActionCallbackListener<ApiResponse<List<CouponList>>>() {
                    @Override
                    public void onActionSuccess(ApiResponse<List<CouponList>> data) {
                        hideProgress();
                        Message msg = Message.obtain();
                        msg.what = GET_COUPON_SUCCESS;
                        // The list itself travels in msg.obj and may be null or empty.
                        msg.obj = data.getData();
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onActionFailure(int errorCode, String message) {
                        hideProgress();
                        handler.sendEmptyMessage(GET_COUPON_FAILURE);
                    }
                });
                break;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // The view may be gone when a late reply arrives.
        if (listCoupon == null) {
            return;
        }
        switch (msg.what) {
            case GET_COUPON_SUCCESS:
                // msg.obj is the list put there by onActionSuccess.
                List<CouponList> couponList = (List<CouponList>) msg.obj;
                // A null or empty list still replaces the adapter after the toast, so a list shown
                // before is cleared.
                if (couponList == null || couponList.isEmpty()) {
                    Toast.makeText(context, "暂无优惠券", Toast.LENGTH_SHORT).show();
                }
                listCoupon.setAdapter(new CouponListAdapter(context, couponList));
                break;
            case GET_COUPON_FAILURE:
                // errorCode and message are not shown; every failure gives this one toast.
                Toast.makeText(context, "网络请求错误，数据加载失败", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
