// Stand-in for the Ping++ payment SDK's com.pingplusplus.android.PaymentActivity (billing, not
// served): reads the charge and always answers unpaid: "cancel" for an Alipay charge (the user leaves
// the payment page), "fail" for a WeChat charge (no WeChat client here) or a charge that is no object.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentActivity extends Activity {

    public static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String charge = getIntent().getStringExtra(EXTRA_CHARGE);
        Intent result = new Intent();
        try {
            if ("wx".equals(new JSONObject(charge == null ? "" : charge).optString("channel"))) {
                result.putExtra("pay_result", "fail");
                result.putExtra("error_msg", "wx_app_not_installed");
                result.putExtra("extra_msg", "未安装微信");
            } else {
                result.putExtra("pay_result", "cancel");
                result.putExtra("error_msg", "user_cancelled");
                result.putExtra("extra_msg", "未支付");
            }
        } catch (JSONException e) {
            result.putExtra("pay_result", "fail");
            result.putExtra("error_msg", "invalid_charge");
            result.putExtra("extra_msg", "支付凭据无效");
        }
        setResult(RESULT_OK, result);
        finish();
    }
}
