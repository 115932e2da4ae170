/*
 * Shows an order received through the ORDER_DATA extra, lets the user pick a coupon and a payment
 * channel, and hands the server's charge to the pingplusplus PaymentActivity. updateUI fills the
 * views from the OrderData. onClick either sets payType, calls showCouponDialog, or requests a
 * charge through App.getAppAction(). Server callbacks do not touch views; they post Messages that
 * handleMessage turns into the coupon dialog, a toast or the payment launch, while onItemClick
 * applies a chosen coupon and onActivityResult routes the payment outcome.
 */
package dhl.com.hydroelectricitymanager.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pingplusplus.android.PaymentActivity;

import dhl.com.api.ApiResponse;
import dhl.com.core.engine.ActionCallbackListener;
import dhl.com.hydroelectricitymanager.App;
import dhl.com.hydroelectricitymanager.R;
import dhl.com.hydroelectricitymanager.adapter.CouponPaymentAdapter;
import dhl.com.hydroelectricitymanager.util.handler.IStaticHandler;
import dhl.com.hydroelectricitymanager.util.handler.StaticHandlerFactory;
import dhl.com.model.OrderData;
import dhl.com.model.coupon.CouponList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 订单信息确认
 *
 */
public class PublicOrderConfirmActivity extends BaseActivity implements IStaticHandler, AdapterView.OnItemClickListener {

    // 传递过来的参数
    public static final String ORDER_DATA = "order_data";
    @Bind(R.id.backLeftWhite)
    ImageView backLeftWhite;
    @Bind(R.id.orderPhone)
    TextView orderPhone;
    @Bind(R.id.selectedServiceTime)
    TextView selectedServiceTime;
    @Bind(R.id.selectedServiceAddress)
    TextView selectedServiceAddress;
    @Bind(R.id.selectedProject)
    TextView selectedProject;
    @Bind(R.id.imgUpload)
    ImageView imgUpload;
    @Bind(R.id.imgSecondUpload)
    ImageView imgSecondUpload;
    @Bind(R.id.imgThirdUpload)
    ImageView imgThirdUpload;
    @Bind(R.id.discountCouponAmount)
    TextView discountCouponAmount;

    @Bind(R.id.orderActualPay)
    TextView orderActualPay;
    @Bind(R.id.aliPayment)
    CheckBox aliPayment;
    @Bind(R.id.aliPayRl)
    RelativeLayout aliPayRl;
    @Bind(R.id.weChatPayment)
    CheckBox weChatPayment;
    @Bind(R.id.weChatRl)
    RelativeLayout weChatRl;
    @Bind(R.id.orderPayment)
    Button orderPayment;
    /**
     * price is the order price text from OrderData, parsed again in onItemClick; currentPrice only
     * feeds the displayed amount, since the charge request is sent couponId and not a price.
     */
    private OrderData orderData;
    private String orderId;
    private String price;
    private double currentPrice;
    /**
     * Message codes read by handleMessage; they only need to differ from each other and from the
     * charge codes below.
     */
    public static final int SHOW_SUCCESS = 0x101;
    public static final int SHOW_FAILURE = 0x102;
    public static final int SHOW_EMPTY_FAILURE = 0x103;

    private static final int REQUEST_CODE_PAYMENT = 0x301;
    private static final int GET_CHARGE_SUCCESS = 0x201;
    private static final int GET_CHARGE_FAILURE = 0x202;

    private View dialogView;
    private ListView listDiscountCoupon;
    private RelativeLayout noCoupon;
    private List<CouponList> couponList;
    private AlertDialog dialog;
    /**
     * couponId stays null until a coupon passes the minimum-price check in onItemClick, and it is
     * sent as it is with the charge request. payType keeps the int default 0, the same value the
     * aliPayment branch sets, until a payment control is clicked.
     */
    private String couponId;
    private int payType;
    private CouponList coupon;

    /**
     * mHandler carries the charge results. handler, declared further down, carries the coupon
     * results. Both are built the same way from this activity, whose handleMessage implements
     * IStaticHandler.
     */
    @SuppressWarnings("HandlerLeak")
    private Handler mHandler = StaticHandlerFactory.create(this);

    @Override
    protected int getContentView() {
        return R.layout.order_confirm;
    }

    /**
     * The ORDER_DATA extra is read and dereferenced with no null check, so whoever starts this
     * activity must supply it.
     */
    @Override
    protected void updateUI() {
        // 得到订单信息
        orderData = getIntent().getParcelableExtra(ORDER_DATA);
        // 订单id
        orderId = orderData.getOrderId();

        // 手机
        String linkman = orderData.getLinkman();
        String phone = orderData.getPhone();
        orderPhone.setText(linkman + "-" + phone);

        // 服务时间
        String time = orderData.getServiceTime();
        selectedServiceTime.setText(time);

        // 服务地址
        String address = orderData.getAddressDetail();

        // A null or empty address leaves the view as it is. Otherwise the text is split on "#": a
        // single part is shown whole, and with more parts only the first two are joined without a
        // separator, so "Road 5#Room 2#x" shows "Road 5Room 2".
        if (!TextUtils.isEmpty(address)) {
            String pattern = "#";
            Pattern pat = Pattern.compile(pattern);
            String[] addressService = pat.split(address);

            if (addressService.length == 1) {
                selectedServiceAddress.setText(address);
            } else {
                String detailAddress = addressService[0] + addressService[1];
                selectedServiceAddress.setText(detailAddress);
            }
        }

        // 价格
        price = orderData.getPrice();
        // Shown until a coupon is applied; onItemClick then replaces it with the discounted
        // amount.
        orderActualPay.setText("￥" + price);

        // 现场照片
        String imgUrl = orderData.getImgUrl();

       // Photo URLs are comma-separated and fill the three slots in order. Unused slots are made
       // INVISIBLE, so they keep their layout space. More than three parts match no case, and
       // nothing is loaded.
       if (imgUrl != null) {
           String pattern = ",";
           Pattern pat = Pattern.compile(pattern);
           String[] imgUrls = pat.split(imgUrl);
           switch (imgUrls.length) {
               case 1:
                   Glide.with(this).load(imgUrl).into(imgUpload);
                   imgSecondUpload.setVisibility(View.INVISIBLE);
                   imgThirdUpload.setVisibility(View.INVISIBLE);
                   break;
               case 2:
                   Glide.with(this).load(imgUrls[0]).into(imgUpload);
                   Glide.with(this).load(imgUrls[1]).into(imgSecondUpload);
                   imgThirdUpload.setVisibility(View.INVISIBLE);
                   break;
               case 3:
                   Glide.with(this).load(imgUrls[0]).into(imgUpload);
                   Glide.with(this).load(imgUrls[1]).into(imgSecondUpload);
                   Glide.with(this).load(imgUrls[2]).into(imgThirdUpload);
                   break;
           }
       }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SHOW_SUCCESS:
                // This list is the one given to the adapter and the one onItemClick indexes by
                // position, so it is replaced together with the dialog on every successful fetch.
                couponList = (List<CouponList>) msg.obj;
                // A new dialog view and a new dialog are built on each fetch, and the dialog field
                // keeps only the latest, which onItemClick and onDestroy dismiss.
                dialogView = View.inflate(this, R.layout.dialog_show_coupon, null);
                noCoupon = (RelativeLayout) dialogView.findViewById(R.id.noCoupon);
                listDiscountCoupon = (ListView) dialogView.findViewById(R.id.listDiscountCoupon);

                listDiscountCoupon.setVisibility(View.INVISIBLE);
                noCoupon.setVisibility(View.VISIBLE);

                // msg.obj is the list already filtered in showCouponDialog, so an empty list means
                // no coupon survived the filter, and the noCoupon panel is shown instead of the
                // list.
                if (couponList != null && !couponList.isEmpty()) {
                    listDiscountCoupon.setVisibility(View.VISIBLE);
                    noCoupon.setVisibility(View.GONE);
                    CouponPaymentAdapter adapter = new CouponPaymentAdapter(context, couponList);
                    listDiscountCoupon.setAdapter(adapter);
                    listDiscountCoupon.setOnItemClickListener(this);
                } else {
                    listDiscountCoupon.setVisibility(View.INVISIBLE);
                    noCoupon.setVisibility(View.VISIBLE);
                }

                dialog = new AlertDialog.Builder(context).setView(dialogView).create();
                dialog.show();

                break;

            case SHOW_FAILURE:
                Toast.makeText(context, "请求数据错误！", Toast.LENGTH_SHORT).show();
                break;

            // 获取支付凭据成功
            case GET_CHARGE_SUCCESS:
                // charge is the string returned by getPaymentCharge, passed unchanged under the
                // extra key the payment activity reads; its outcome returns through
                // onActivityResult under REQUEST_CODE_PAYMENT.
                String charge = (String) msg.obj;
                Intent intent = new Intent(PublicOrderConfirmActivity.this, PaymentActivity.class);
                intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge);
                startActivityForResult(intent, REQUEST_CODE_PAYMENT);
                break;

            // 获取支付凭据失败
            case GET_CHARGE_FAILURE:
                String errorMsg = (String) msg.obj;
                Toast.makeText(PublicOrderConfirmActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * 点击事件
     *
     * @param view view
     */
    @OnClick({R.id.backLeftWhite, R.id.discountCouponAmount, R.id.orderPayment, R.id.weChatPayment, R.id.aliPayment, R.id.aliPayRl, R.id.weChatRl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backLeftWhite:
                onBackPressed();
                break;

            // 优惠卷
            case R.id.discountCouponAmount:
                // 获取优惠卷列表
                showCouponDialog();
                break;

            // 微信支付
            case R.id.weChatPayment:
                // A CheckBox toggles itself before its click listener runs, so tapping an already
                // checked weChatPayment arrives here unchecked and is set back to checked; after
                // any tap exactly one of the two boxes is checked, like a radio pair.
                payType = 1;
                aliPayment.setChecked(false);

                if (!weChatPayment.isChecked()) {
                    aliPayment.setChecked(false);
                    weChatPayment.setChecked(true);
                }

                break;

            // 阿里支付
            case R.id.aliPayment:
                // Mirror of the weChatPayment case, with payType 0 and only aliPayment checked.
                payType = 0;
                weChatPayment.setChecked(false);

                if (!aliPayment.isChecked()) {
                    weChatPayment.setChecked(false);
                    aliPayment.setChecked(true);
                }
                break;

            // 阿里支付
            case R.id.aliPayRl:
                // The rows are not checkboxes and do not toggle, so they set both boxes directly
                // without the re-check step.
                payType = 0;
                weChatPayment.setChecked(false);
                aliPayment.setChecked(true);
                break;

            // 微信支付
            case R.id.weChatRl:
                payType = 1;
                aliPayment.setChecked(false);
                weChatPayment.setChecked(true);
                break;

            // 确认支付
            case R.id.orderPayment:
                // 1、访问服务器获取支付凭据
                String userId = App.getPrefsHelper().getString("user_id", "");
                String areaId = App.getPrefsHelper().getString("select_area_id", "");
                // userId and areaId come from preferences with an empty-string default. Each tap
                // on orderPayment sends its own request, and the outcome goes to handleMessage
                // through mHandler as GET_CHARGE_SUCCESS with the charge or GET_CHARGE_FAILURE
                // with the message.
                App.getAppAction().getPaymentCharge(userId, couponId, orderId, payType, areaId, new ActionCallbackListener<String>() {
                    @Override
                    public void onActionSuccess(String data) {
                        Message msg = Message.obtain();
                        msg.what = GET_CHARGE_SUCCESS;
                        msg.obj = data;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onActionFailure(int errorCode, String message) {
                        Message msg = Message.obtain();
                        msg.what = GET_CHARGE_FAILURE;
                        msg.obj = message;
                        mHandler.sendMessage(msg);
                    }
                });
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a RESULT_OK result for REQUEST_CODE_PAYMENT is examined; any other code, such as
        // the RESULT_CANCELED an activity returns when closed without a result, is only passed to
        // super.
        if (requestCode == REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                String extraMsg = data.getExtras().getString("extra_msg");
                System.out.println("result: " + result + "---extraMsg: " + extraMsg);

                if (!TextUtils.isEmpty(result)) {
                    // Only these four pay_result values are handled; any other value falls through
                    // silently.
                    switch (result) {
                        case "success":
                            System.out.println("z");
                            startActivity(new Intent(this, PaymentSuccessActivity.class));
                            break;
                        case "fail":
                            String errorMsg = data.getExtras().getString("error_msg");
                            // errorMsg and extraMsg are joined with no separator, and a missing
                            // extra appears as "null" in the text.
                            Toast.makeText(this, "支付失败!" + errorMsg + extraMsg, Toast.LENGTH_SHORT).show();
                            startActivity(new Intent(this, PaymentFailActivity.class));
                            break;
                        case "cancel":
                            Toast.makeText(this, "支付取消!", Toast.LENGTH_SHORT).show();
                            break;
                        case "invalid":
                            Toast.makeText(this, "请先安装支付软件!", Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private Handler handler = StaticHandlerFactory.create(this);

    protected void showCouponDialog() {
        // Uses the same user_id and select_area_id preferences as the charge request in onClick.
        String userId = App.getPrefsHelper().getString("user_id", "");
        String areaId = App.getPrefsHelper().getString("select_area_id", "");
        App.getAppAction().getCouponList(userId, areaId, new ActionCallbackListener<ApiResponse<List<CouponList>>>() {
            @Override
            public void onActionSuccess(ApiResponse<List<CouponList>> data) {
                if (data != null) {
                    List<CouponList> allCoupons = data.getData();
                    // A coupon of type "0" is kept whatever its deadline, a coupon of type "1"
                    // only while its deadline in seconds is later than the current second, and any
                    // other type is dropped.
                    List<CouponList> usableCoupons = new ArrayList<>();

                    // getData() must return non-null here, since the loop sits outside the try.
                    for (CouponList item : allCoupons) {
                        String couponType = item.getType();
                        String deadline = item.getUsedeadline();
                        // The deadline is read with this pattern in the device's default time
                        // zone.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

                        try {
                            // Parsing comes before the type check, so a coupon with a null or
                            // malformed deadline throws, is caught and skipped, even when its type
                            // is "0"; a null type is skipped the same way.
                            long timeStamp = sdf.parse(deadline).getTime() / 1000;
                            long now = System.currentTimeMillis() / 1000;

                            if (couponType.equals("0")) {
                                usableCoupons.add(item);
                            } else if (couponType.equals("1") && timeStamp > now) {
                                usableCoupons.add(item);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    // Sent even when no coupon survived, so the dialog still opens with the
                    // noCoupon panel; a null response sends nothing, and no dialog appears.
                    Message msg = Message.obtain();
                    msg.what = SHOW_SUCCESS;
                    msg.obj = usableCoupons;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onActionFailure(int errorCode, String message) {
                // The error code and message are not used; handleMessage shows a fixed toast.
                handler.sendEmptyMessage(SHOW_FAILURE);
            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // coupon is assigned even when the minimum check rejects it, while couponId then keeps its
        // previous value, so the last accepted coupon still goes with the charge.
        coupon = couponList.get(position);
        String usePrice = coupon.getStartmoney();
        // startmoney and price must be numeric text, because Double.parseDouble throws on anything
        // else.
        double startPrice = Double.parseDouble(usePrice);
        double orderPrice = Double.parseDouble(price);
        if (orderPrice >= startPrice) {
            couponId = coupon.getId();
            String couponMoney = coupon.getPrice();
            discountCouponAmount.setText("已优惠￥" + couponMoney);
            double couponPrice = Double.parseDouble(couponMoney);
            // For price "100", startmoney "50" and coupon price "30": 100 >= 50, so currentPrice
            // is 70.0 and the view reads 实付￥70.0. A coupon price of "120" would give -20, which is
            // clamped to 0.0.
            currentPrice = orderPrice - couponPrice;
            if (currentPrice < 0) {
                currentPrice = 0;
            }
            orderActualPay.setText("实付￥" + currentPrice);
        } else {
            Toast.makeText(context, "服务价格低于该优惠券的最低使用价格！", Toast.LENGTH_SHORT).show();
        }

        // The dialog closes whether or not the coupon was accepted.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed and cleared along with the coupon list.
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (couponList != null) {
            couponList = null;
        }
    }
}
