/*
 * Shows a second payment for an order and takes the user through paying it. updateUI reads a
 * PaymentProjectInfo from the intent and decrypts its item list, using the MD5 of the order id as
 * the key. It lists those items and shows the order total. The two payment-method check boxes are
 * kept mutually exclusive. On confirm, the charge request's callbacks post GET_CHARGE_* messages
 * to handler, and handleMessage either launches the Ping++ PaymentActivity with the charge or
 * shows the error. onActivityResult then maps the payment result to a success screen, a failure
 * screen or a toast. userId, orderId and paymentState are filled in updateUI and read in onClick,
 * so confirm relies on updateUI having run first.
 */
package dhl.com.hydroelectricitymanager.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pingplusplus.android.PaymentActivity;

import dhl.com.core.engine.ActionCallbackListener;
import dhl.com.core.util.Encrypt;
import dhl.com.hydroelectricitymanager.App;
import dhl.com.hydroelectricitymanager.R;
import dhl.com.hydroelectricitymanager.util.handler.IStaticHandler;
import dhl.com.hydroelectricitymanager.util.handler.StaticHandlerFactory;
import dhl.com.model.pay.PaymentItem;
import dhl.com.model.pay.PaymentProjectInfo;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.List;

/**
 * 二次支付界面
 */
public class TwicePaymentActivity extends BaseActivity implements IStaticHandler {

    /**
     * Intent key under which the launching screen must put a Parcelable PaymentProjectInfo;
     * updateUI reads it without a null check.
     */
    public static final String EXTRA_PAYMENT_INFO = "extra_info";
    /**
     * What values: GET_CHARGE_SUCCESS carries the charge string in obj, and GET_CHARGE_FAILURE
     * carries the error message.
     */
    public static final int GET_CHARGE_SUCCESS = 0x100;
    public static final int GET_CHARGE_FAILURE = 0x101;
    //支付界面的请求码
    private static final int REQUEST_PAYMENT_CODE = 0x102;
    /**
     * Built from this activity at construction; the charge callbacks send their results through it
     * instead of touching views directly.
     */
    private Handler handler = StaticHandlerFactory.create(this);
    @Bind(R.id.backLeftWhite)
    TextView backLeftWhite;
    @Bind(R.id.twicePaymentListView)
    ListView twicePaymentListView;
    @Bind(R.id.orderActualPay)
    TextView orderActualPay;
    @Bind(R.id.aliPayment)
    CheckBox aliPayment;
    @Bind(R.id.weChatPayment)
    CheckBox weChatPayment;
    @Bind(R.id.confirmPayment)
    Button confirmPayment;
    @Bind(R.id.button)
    RelativeLayout button;
    /**
     * An empty string if no user_id is stored in preferences.
     */
    private String userId;
    /**
     * The order state string: "2" means already paid and "1" means payable; onClick does nothing
     * for any other value.
     */
    private String paymentState;
    private String orderId;

    @Override
    protected int getContentView() {
        return R.layout.activity_twice_payment_order;
    }

    @Override
    protected void updateUI() {
        userId = App.getPrefsHelper().getString("user_id", "");

        //从顶部页面获取的数据
        PaymentProjectInfo paymentProjectInfo = getIntent().getParcelableExtra(EXTRA_PAYMENT_INFO);
        // The total comes from the intent and is shown as given; it is not recomputed from the
        // decrypted items.
        String totalPrice = paymentProjectInfo.getMoneying();

        orderId = paymentProjectInfo.getOrderId();
        orderActualPay.setText("￥" + totalPrice);

        String info = paymentProjectInfo.getInformation();
        System.out.println("打印的info是：" + info);
        paymentState = paymentProjectInfo.getOrderstates();

        /**
         * 加密后的数据，我们获取后进行解密操作
         */
        //第一步以订单号的md5为密钥解密
        String key = Encrypt.md5(orderId);
        // Only the key derived from this orderId decrypts the information field; an empty result
        // sends the flow to the else branch below.
        String jsonStr = Encrypt.decrypt(key, info);

        //第二步将解密后的数据转换为列表
        if (!TextUtils.isEmpty(jsonStr)) {
            // The anonymous TypeToken subclass keeps the generic type List<PaymentItem>, so Gson
            // builds PaymentItem objects rather than generic maps.
            Type type = new TypeToken<List<PaymentItem>>() {
            }.getType();

            Gson gson = new Gson();
            List<PaymentItem> paymentItemList = gson.fromJson(jsonStr, type);

            ProjectAdapter adapter = new ProjectAdapter(context, paymentItemList);
            twicePaymentListView.setAdapter(adapter);
        } else {
            Toast.makeText(context, "二次支付数据为空！", Toast.LENGTH_SHORT).show();
            // finish() only schedules the close; updateUI still goes on to addUiListener.
            finish();
        }

        //设置监听，两个CheckBox互斥选择
        addUiListener();
    }

    /**
     * 两个CheckBox互斥，实现单选效果
     */
    private void addUiListener() {
        // Each box sets the other to the opposite state. Example: checking Alipay sets WeChat to
        // false, and WeChat's listener then sets Alipay to true. Alipay is already true, so no
        // further callback fires and the loop ends. As a result, unchecking one box checks the
        // other.
        aliPayment.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                weChatPayment.setChecked(!isChecked);
            }
        });
        weChatPayment.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                aliPayment.setChecked(!isChecked);
            }
        });
    }

    @OnClick({R.id.backLeftWhite, R.id.confirmPayment})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backLeftWhite:
                onBackPressed();
                break;

            //确认支付按钮
            case R.id.confirmPayment:
                // An already paid order only shows a toast and closes; no charge is requested.
                if (paymentState.equals("2")) {
                    Toast.makeText(context, "该订单已经支付!", Toast.LENGTH_SHORT).show();
                    finish();
                } else if (paymentState.equals("1")) {
                    // The method flag is 0 when Alipay is checked and 1 otherwise, so WeChat is
                    // the fallback whenever Alipay is unchecked.
                    App.getAppAction().getTwicePaymentProject(orderId, userId,
                            !aliPayment.isChecked() ? 1 : 0, new ActionCallbackListener<String>() {
                                @Override
                                public void onActionSuccess(String data) {
                                    // Message.obtain reuses a pooled Message; what tells
                                    // handleMessage how to read obj.
                                    Message msg = Message.obtain();
                                    msg.what = GET_CHARGE_SUCCESS;
                                    msg.obj = data;
                                    handler.sendMessage(msg);
                                }

                                @Override
                                public void onActionFailure(int errorCode, String message) {
                                    Message msg = Message.obtain();
                                    msg.what = GET_CHARGE_FAILURE;
                                    msg.obj = message;
                                    handler.sendMessage(msg);
                                }
                            });
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case GET_CHARGE_SUCCESS:
                // The server's charge string is passed unchanged to the Ping++ PaymentActivity
                // under the extra key that activity reads.
                String charge = (String) msg.obj;

                //跳转至支付界面
                Intent intent = new Intent(this, PaymentActivity.class);
                intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge);
                // The result comes back in onActivityResult under REQUEST_PAYMENT_CODE, which is
                // how it is told apart from other results.
                startActivityForResult(intent, REQUEST_PAYMENT_CODE);
                break;

            case GET_CHARGE_FAILURE:
                String errorMsg = (String) msg.obj;
                Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // These values line up with the literal cases 0 to 3 in the second switch below, so
        // changing one means changing both.
        int pay_success = 0;
        int pay_fail = 1;
        int pay_cancel = 2;
        int invalid = 3;
        // Results that are not RESULT_OK, or that come without data, skip all payment handling and
        // go straight to super.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == REQUEST_PAYMENT_CODE) {
                //支付结果通知
                String result = data.getExtras().getString("pay_result");
                String extraMsg = data.getExtras().getString("extra_msg");
                System.out.println("result: " + result + "---extraMsg: " + extraMsg);
                if (!TextUtils.isEmpty(result)) {
                    // Stays -1 for an unrecognised result string, which matches no case below, so
                    // nothing is shown.
                    int code = -1;
                    switch (result) {
                        case "success":
                            code = pay_success;
                            break;

                        case "fail":
                            code = pay_fail;
                            break;

                        case "cancel":
                            code = pay_cancel;
                            break;

                        case "invalid":
                            code = invalid;
                            break;
                        default:
                            break;
                    }
                    //根据支付结果处理
                    switch (code) {
                        case 0:
                            startActivity(new Intent(TwicePaymentActivity.this, PaymentSuccessActivity.class));
                            break;

                        case 1:
                            String errorMsg = data.getExtras().getString("error_msg");
                            Toast.makeText(TwicePaymentActivity.this, "支付失败!" + errorMsg + extraMsg, Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(this,PaymentFailActivity.class);
                            startActivity(intent);
                            break;

                        case 2:
                            Toast.makeText(TwicePaymentActivity.this, "支付取消!", Toast.LENGTH_SHORT).show();
                            break;

                        case 3:
                            Toast.makeText(TwicePaymentActivity.this, "请先安装支付软件!", Toast.LENGTH_SHORT).show();
                            break;

                    }

                }
            }
        }
        // Called for every result, whether or not it was handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Adapter over the decrypted PaymentItem list; getCount uses size() directly, so the list it
     * is given must not be null.
     */
    class ProjectAdapter extends BaseAdapter {
        private Context mContext;
        private List<PaymentItem> mPaymentItemList;

        public ProjectAdapter(Context context, List<PaymentItem> paymentItemList) {
            mContext = context;
            this.mPaymentItemList = paymentItemList;
        }

        @Override
        public int getCount() {
            return mPaymentItemList.size();
        }

        @Override
        public PaymentItem getItem(int position) {
            return mPaymentItemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated only when no recycled view is offered; its ViewHolder is kept
            // in the view's tag so later reuses skip the binding.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_twice_payment, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            PaymentItem item = getItem(position);
            // A null entry in the list leaves the recycled row showing whatever it displayed
            // before.
            if (item != null) {
                holder.itemTitle.setText(item.getName());

                //设置项目总价钱
                String price = calculateTotalPrice(item.getPrice(), item.getNum());
                String totalPrice = "￥" + price;
                holder.itemPrice.setText(totalPrice);

                //设置单价+数量，单价非数字时显示面议
                if (Character.isDigit(item.getPrice().charAt(0))) {
                    String num_unit = "￥" + item.getPrice().replaceAll("[^\\d.]", "")
                            + " x" + item.getNum();
                    holder.itemNumUnit.setText(num_unit);
                } else {
                    holder.itemNumUnit.setText("面议");
                }
            }
            return convertView;
        }

        /**
         * Binds its three TextViews through ButterKnife in the constructor, so it must be created
         * with an inflated item_twice_payment row.
         */
        class ViewHolder {
            @Bind(R.id.maintenance_price)
            TextView itemPrice;
            @Bind(R.id.maintenance_title)
            TextView itemTitle;
            @Bind(R.id.maintenance_num_unit)
            TextView itemNumUnit;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * 获取总价钱
     * @param unitPrice 单价钱
     * @param num 数量
     * @return 总价钱
     */
    private String calculateTotalPrice(String unitPrice, String num) {
        // A price that does not start with a digit counts as zero, so such an item shows "￥0".
        BigDecimal unit = BigDecimal.ZERO;
        if (Character.isDigit(unitPrice.charAt(0))) {
            // Keeps only digits and dots, e.g. "12.50元" becomes "12.50" before BigDecimal parses
            // it.
            unitPrice = unitPrice.replaceAll("[^\\d.]+", "");
            unit = new BigDecimal(unitPrice);
        }
        // num must be a plain integer string, or Integer.parseInt throws NumberFormatException.
        int num_int = Integer.parseInt(num);
        BigDecimal result = unit.multiply(BigDecimal.valueOf(num_int));
        // stripTrailingZeros removes padding and toPlainString avoids an exponent. Example: 12.50
        // × 3 = 37.50 becomes "37.5". For 50 × 2 = 100, stripping alone would give 1E+2, but
        // toPlainString keeps it as "100".
        String price = result.stripTrailingZeros().toPlainString();
        return price;
    }
}
