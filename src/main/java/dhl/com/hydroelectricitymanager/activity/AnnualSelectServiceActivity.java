/*
 * Lets the user confirm an annual service order: pick a service address and a time, optionally
 * apply a coupon, choose one of two payment methods, then request a payment charge and open the
 * payment screen with it. Network calls go through App.getAppAction(), and their callbacks post
 * Messages to a static handler, so handleMessage does the UI work of showing the coupon dialog or
 * starting the payment screen. Results from the address and payment screens come back through
 * onActivityResult, keyed by request code. The picker reports the date through onDateSet and then
 * the time through onTimeSet, and that order matters because onTimeSet joins both. Payment goes
 * ahead only when checkUserInputs finds both an address and a time.
 */
package dhl.com.hydroelectricitymanager.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.pingplusplus.android.PaymentActivity;

import dhl.com.api.ApiResponse;
import dhl.com.core.engine.ActionCallbackListener;
import dhl.com.hydroelectricitymanager.App;
import dhl.com.hydroelectricitymanager.R;
import dhl.com.hydroelectricitymanager.adapter.AddressSheetAdapter;
import dhl.com.hydroelectricitymanager.adapter.CouponPaymentAdapter;
import dhl.com.hydroelectricitymanager.dialog.DateSelectDialogFragment;
import dhl.com.hydroelectricitymanager.util.handler.IStaticHandler;
import dhl.com.hydroelectricitymanager.util.handler.StaticHandlerFactory;
import dhl.com.model.coupon.CouponList;
import dhl.com.model.my.address.ShowAddress;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class AnnualSelectServiceActivity extends BaseActivity implements
        IStaticHandler, AdapterView.OnItemClickListener, DatePickerDialog.OnDateSetListener,
        TimePickerDialog.OnTimeSetListener {
    /**
     * Codes in the 0x1xx and 0x3xx range are Message.what values switched on in handleMessage;
     * 0x2xx and 0xA1 are request codes matched in onActivityResult.
     */
    private static final int ON_ADDRESS__EMPTY = 0x101;
    private static final int ON_ADDRESS_HAS_DATA = 0x102;
    private static final int REQUEST_ADDRESS_CODE = 0x201;
    private static final int REQUEST_NEW_ADDRESS_CODE = 0xA1;
    private static final int REQUEST_PAYMENT_CODE = 0x203;
    /**
     * SHOW_SUCCESS carries the filtered coupon list in msg.obj, and GET_CHARGE_SUCCESS carries the
     * charge string returned by the server.
     */
    public static final int SHOW_SUCCESS = 0x104;
    public static final int SHOW_FAILURE = 0x105;//优惠券加载失败
    public static final int GET_CHARGE_SUCCESS = 0x301;
    public static final int GET_CHARGE_FAILURE = 0x302;

    /**
     * These fields are package-visible because the generated ViewBinder in the same package
     * assigns them directly.
     */
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.selectedServiceAddress)
    TextView mServiceAddressView;
    @Bind(R.id.selectedServiceTime)
    TextView mServiceTimeView;
    @Bind(R.id.discountCouponAmount)
    TextView discountCouponAmount;
    @Bind(R.id.orderActualPay)
    TextView mTotalPaymentView;
    /**
     * The two checkboxes are kept mutually exclusive by addUiListener; the charge request sends 0
     * when mAlipay is checked and 1 otherwise.
     */
    @Bind(R.id.aliPayment)
    CheckBox mAlipay;
    @Bind(R.id.weChatPayment)
    CheckBox mWePay;

    /**
     * Null until an address is chosen; checkUserInputs blocks payment while it is null.
     */
    private ShowAddress mShowAddress;
    private View views;
    private AlertDialog dialog;
    private RelativeLayout noCoupon;
    private ListView listDiscountCoupon;
    private List<CouponList> couponList;
    /**
     * Price after the coupon, floored at 0; it is only displayed and is never sent with the charge
     * request.
     */
    private double currentPrice;
    private CouponList coupon;
    private List<ShowAddress> mAddressList;
    private String userId;
    private BottomSheetDialog mAddressSheetDialog;
    private ListView mAddressListView;
    /**
     * selectDate and selectTime hold the picker's pieces; setServiceTime joins them as "date
     * time:00" and stays set only when that moment is in the future.
     */
    private String selectDate;
    private String selectTime;
    /**
     * Both come from the starting intent; price stays a string and is parsed only when a coupon is
     * applied.
     */
    private String orderId;
    private String price;
    /**
     * Stays null unless a coupon whose minimum amount was met has been picked; it is passed as it
     * stands to the charge request.
     */
    private String couponId;
    private String setServiceTime;
    /**
     * The factory takes this activity as its IStaticHandler, so every message sent here is
     * delivered to handleMessage.
     */
    private Handler handler = StaticHandlerFactory.create(this);

    @Override
    protected int getContentView() {
        return R.layout.activity_annual_service_payment;
    }

    @Override
    protected void updateUI() {
        setupAppBar();
        // The price extra is shown with a currency sign until a coupon replaces the text with the
        // discounted amount.
        Intent intent = getIntent();
        price = intent.getStringExtra("annual_service_price");
        System.out.println("价格：" + price);
        orderId = intent.getStringExtra("order_id");
        mTotalPaymentView.setText("￥" + price);
        addUiListener();
    }

    /**
     * 添加界面监听
     */
    private void addUiListener() {
        // Each checkbox sets the other to the opposite state. Checking mAlipay unchecks mWePay,
        // whose listener then sets mAlipay to true, which it already is. setChecked fires
        // listeners only on a real change, so the chain stops there.
        mAlipay.setOnCheckedChangeListener((buttonView, isChecked) -> mWePay.setChecked(!isChecked));
        mWePay.setOnCheckedChangeListener((buttonView, isChecked) -> mAlipay.setChecked(!isChecked));
    }


    private void setupAppBar() {
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("订单确认");
        }
    }

    /*********************************
     * 给图标添加点击事件
     *********************************/
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes this screen.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.orderPayment, R.id.selectedServiceAddress, R.id.selectedServiceTime,
            R.id.discountCouponAmount})
    public void onClick(View view) {
        switch (view.getId()) {
            // Each branch matches one of the four ids bound in the ViewBinder.
            case R.id.discountCouponAmount:
                showCouponDialog();
                break;
            case R.id.orderPayment:
                // Both fields are checked before any request, so payment never starts without an
                // address and a time.
                boolean isInputsOk = checkUserInputs();
                if (isInputsOk) {
                    // The user and area ids come from stored preferences and default to empty
                    // strings when absent.
                    String userId = App.getPrefsHelper().getString("user_id", "");
                    String areaId = App.getPrefsHelper().getString("select_area_id", "");
                    // Coordinates, contact and address text all come from mShowAddress, which
                    // checkUserInputs has already confirmed is non-null.
                    App.getAppAction().getAnnualPaymentCharge(mShowAddress.getLongitude(),
                            mShowAddress.getLatitude(), userId, orderId, setServiceTime,
                            couponId, mShowAddress.getId(), mShowAddress.getLinkman(),
                            mShowAddress.getPhone(), mShowAddress.getMinute(), mAlipay.isChecked() ? 0 : 1,
                            areaId, new ActionCallbackListener<String>() {
                                @Override
                                public void onActionSuccess(String data) {
                                    //充值成功调用支付
                                    Message msg = Message.obtain();
                                    // The callback touches no views; it hands the charge to
                                    // handleMessage, which opens the payment screen.
                                    msg.what = GET_CHARGE_SUCCESS;
                                    msg.obj = data;
                                    handler.sendMessage(msg);
                                }

                                @Override
                                public void onActionFailure(int errorCode, String message) {
                                    handler.sendEmptyMessage(GET_CHARGE_FAILURE);
                                }
                            });
                }
                break;
            case R.id.selectedServiceAddress:
                // The progress indicator stays up until a callback hides it. An empty list opens
                // the add-address screen, a non-empty one opens the address list for picking, and
                // a null list only hides the progress indicator.
                showProgress();
                userId = App.getPrefsHelper().getString("user_id", "");
                App.getAppAction().showAddress(userId, new ActionCallbackListener<ApiResponse<List<ShowAddress>>>() {
                    @Override
                    public void onActionSuccess(ApiResponse<List<ShowAddress>> data) {
                        hideProgress();
                        List<ShowAddress> showAddressList = data.getData();
                        if (showAddressList != null) {
                            if (showAddressList.isEmpty()) {//跳转到AddAddressActivity中添加地址
                                startActivityForResult(new Intent(context, AddAddressActivity.class)
                                        .putExtra("is_request_address", true), REQUEST_NEW_ADDRESS_CODE);
                            } else {
                                startActivityForResult(new Intent(context, ServiceAddress.class)
                                        .putExtra("is_select_address", true), REQUEST_ADDRESS_CODE);
                            }
                        }
                    }

                    @Override
                    public void onActionFailure(int errorCode, String message) {
                        hideProgress();
                        // A failed lookup is treated like having no saved addresses, so the user
                        // is sent to add one.
                        startActivityForResult(new Intent(context, AddAddressActivity.class)
                                .putExtra("is_request_address", true), REQUEST_NEW_ADDRESS_CODE);
                    }
                });
                break;
            case R.id.selectedServiceTime:
                // The dialog fragment gets both listeners; onDateSet fires before onTimeSet, which
                // needs selectDate.
                DateSelectDialogFragment dialogFragment = new DateSelectDialogFragment();
                dialogFragment.setOnDateSetListener(this);
                dialogFragment.setOnTimeSetListener(this);
                dialogFragment.show(supportFragmentMgr);
                break;
        }
    }

    /*******************************
     * 检测地址和时间设置
     *******************************/
    private boolean checkUserInputs() {
        // Both checks always run, so both error marks appear together rather than stopping at the
        // first.
        boolean isOk = true;
        if (mShowAddress == null) {
            mServiceAddressView.setError("请选择地址信息!");
            isOk = false;
        }
        if (setServiceTime == null) {
            mServiceTimeView.setError("请选择服务时间!");
            isOk = false;
        }
        return isOk;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and results without data are ignored, but super is called in every
        // case.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_NEW_ADDRESS_CODE:
                    mShowAddress = data.getParcelableExtra("request_address");
                    // A newly added address is shown as its getMinute text unchanged.
                    if (!TextUtils.isEmpty(mShowAddress.getMinute())) {
                        mServiceAddressView.setText(mShowAddress.getMinute());
                    }
                    break;
                case REQUEST_ADDRESS_CODE:
                    mShowAddress = data.getParcelableExtra("extra_address");
                    if (!TextUtils.isEmpty(mShowAddress.getMinute())) {
                        // A selected address text is split on "#". A single part is shown whole;
                        // otherwise the first two parts are joined, so "A#B#C" is shown as "AB"
                        // and anything after the second part is dropped.
                        String pattern = "#";
                        Pattern pat = Pattern.compile(pattern);
                        String[] addressService = pat.split(mShowAddress.getMinute());
                        if (addressService.length == 1) {
                            mServiceAddressView.setText(mShowAddress.getMinute());
                        } else {
                            mServiceAddressView.setText(addressService[0] + addressService[1]);
                        }
                    }
                    break;
                case REQUEST_PAYMENT_CODE:
                    //调用支付成功后回调的结果
                    String result = data.getExtras().getString("pay_result");
                    String errorMsg = "";//支付失败后的错误原因
                    /* 处理返回值
                     * "success" - payment succeed
                     * "fail"    - payment failed
                     * "cancel"  - user canceld
                     * "invalid" - payment plugin not installed
                    */
                    String extraMsg = data.getExtras().getString("extra_msg");
                    System.out.println("result: " + result + "---extraMsg: " + extraMsg);
                    if (!TextUtils.isEmpty(result)) {
                        switch (result) {
                            case "success":
                                startActivity(new Intent(this, PaymentSuccessActivity.class));
                                break;
                            case "fail":
                                // On failure the error and extra messages are shown in a toast
                                // before the failure screen opens.
                                errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                                Toast.makeText(this, "支付失败!" + errorMsg + extraMsg, Toast.LENGTH_SHORT).show();
                                startActivity(new Intent(this, PaymentFailActivity.class));
                                break;

                            case "cancel":
                                // Cancelling leaves the user on this screen with the same
                                // selections, so payment can be retried.
                                Toast.makeText(this, "支付取消!", Toast.LENGTH_SHORT).show();
                                break;

                            case "invalid":
                                Toast.makeText(this, "请先安装支付软件!", Toast.LENGTH_SHORT).show();
                                break;
                            default:
                                break;
                        }
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case ON_ADDRESS__EMPTY:
                startActivityForResult(new Intent(context, AddAddressActivity.class)
                        .putExtra("is_request_address", true), REQUEST_NEW_ADDRESS_CODE);
                break;
            case ON_ADDRESS_HAS_DATA: {
                // The address sheet's list sends item clicks to this activity, where onItemClick's
                // listView branch handles them.
                View addressSheet = getLayoutInflater().inflate(R.layout.include_address_bottom_sheet, null);
                mAddressList = (List<ShowAddress>) msg.obj;
                AddressSheetAdapter mAddressSheetAdapter = new AddressSheetAdapter(context, mAddressList);
                mAddressListView = (ListView) addressSheet.findViewById(R.id.listView);
                mAddressListView.setAdapter(mAddressSheetAdapter);
                mAddressListView.setOnItemClickListener(this);
                mAddressSheetDialog = new BottomSheetDialog(context);
                mAddressSheetDialog.setContentView(addressSheet);
                mAddressSheetDialog.show();
            }
            break;

            case SHOW_SUCCESS://优惠券获取成功
                couponList = (List<CouponList>) msg.obj;
                // The coupon dialog is inflated anew each time. Both views start in the "no
                // coupon" state and switch only when the list is non-empty.
                views = View.inflate(this, R.layout.dialog_show_coupon, null);
                noCoupon = (RelativeLayout) views.findViewById(R.id.noCoupon);
                listDiscountCoupon = (ListView) views.findViewById(R.id.listDiscountCoupon);
                listDiscountCoupon.setVisibility(View.INVISIBLE);
                noCoupon.setVisibility(View.VISIBLE);
                if (couponList == null || couponList.isEmpty()) {
                    listDiscountCoupon.setVisibility(View.INVISIBLE);
                    noCoupon.setVisibility(View.VISIBLE);
                } else {
                    listDiscountCoupon.setVisibility(View.VISIBLE);
                    noCoupon.setVisibility(View.GONE);
                    CouponPaymentAdapter adapter = new CouponPaymentAdapter(context, couponList);
                    listDiscountCoupon.setAdapter(adapter);
                    listDiscountCoupon.setOnItemClickListener(this);
                }
                // The dialog is kept in a field so onItemClick can close it after a pick and
                // onDestroy can dismiss it.
                dialog = new AlertDialog.Builder(context).setView(views).create();
                dialog.show();
                break;
            case GET_CHARGE_SUCCESS: {//充值成功调用支付
                String charge = (String) msg.obj;
                //调用 Ping++ 的支付
                Intent intent = new Intent(this, PaymentActivity.class);
                // The charge string goes under the payment activity's extra key, and its outcome
                // returns to onActivityResult as REQUEST_PAYMENT_CODE.
                intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge);
                startActivityForResult(intent, REQUEST_PAYMENT_CODE);
            }
            break;
            case GET_CHARGE_FAILURE:
                // A failed charge request only shows a toast; the selections stay so the user can
                // tap pay again.
                Toast.makeText(this, "获取支付信息失败，请检查网络连接！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both the coupon list and the address list use this activity as their listener, so the
        // parent's id picks the branch.
        switch (parent.getId()) {
            case R.id.listDiscountCoupon:
                // Example: with price "100", startmoney "50" and coupon price "120", 100 ≥ 50 sets
                // couponId and computes 100 − 120 = −20, which is floored to 0 and shown as
                // "实付￥0.0". With price "30", the toast shows and any earlier couponId stays. The
                // dialog closes either way.
                coupon = couponList.get(position);
                String usePrice = coupon.getStartmoney();//记载使用最低金额
                double subPrice = Double.parseDouble(usePrice);
                double savePrice = Double.parseDouble(price);
                if (savePrice >= subPrice) {//订单金额不低于优惠券最低金额
                    couponId = coupon.getId();
                    String couponMoney = coupon.getPrice();//加载coupon的金额
                    discountCouponAmount.setText("已优惠￥" + couponMoney);
                    double couponPrice = Double.parseDouble(couponMoney);
                    currentPrice = savePrice - couponPrice;
                    if (currentPrice < 0) currentPrice = 0;
                    mTotalPaymentView.setText("实付￥" + currentPrice);
                } else {
                    Toast.makeText(context, "服务价格低于该优惠券的最低使用价格！", Toast.LENGTH_SHORT).show();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case R.id.listView:
                // Picking an address closes the sheet and shows the address text in full, without
                // the "#" splitting used for REQUEST_ADDRESS_CODE.
                mShowAddress = mAddressList.get(position);//点击地址之后的地址信息
                if (mAddressSheetDialog.isShowing()) {
                    mAddressSheetDialog.dismiss();
                }
                mServiceAddressView.setText(mShowAddress.getMinute());
                break;
        }
    }

    /**
     * 展示优惠券
     */
    protected void showCouponDialog() {
        // The coupon list is fetched for the stored user and area ids and filtered before it
        // reaches the dialog.
        String userId = App.getPrefsHelper().getString("user_id", "");
        String areaId = App.getPrefsHelper().getString("select_area_id", "");
        App.getAppAction().getCouponList(userId, areaId, new ActionCallbackListener<ApiResponse<List<CouponList>>>() {
            @Override
            public void onActionSuccess(ApiResponse<List<CouponList>> data) {
                if (data != null) {
                    List<CouponList> allCoupons = data.getData();
                    List<CouponList> usableCoupons = new ArrayList<>();
                    // A coupon of type "0" is kept whatever its deadline. A coupon of type "3" is
                    // kept only when its deadline is later than now. A coupon whose deadline fails
                    // to parse is skipped whatever its type, because the parse comes first.
                    for (CouponList item : allCoupons) {
                        String couponType = item.getType();
                        String deadline = item.getUsedeadline();//优惠券过期时间
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                        try {
                            // Both times are whole seconds, and the deadline must be strictly
                            // later, so a coupon that expires in the current second is excluded.
                            long timeStamp = sdf.parse(deadline).getTime() / 1000;
                            long now = System.currentTimeMillis() / 1000;
                            if (couponType.equals("0") || (couponType.equals("3") && timeStamp > now)) {//常规券，或未过期的类型3券
                                usableCoupons.add(item);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The message is sent even when nothing passed the filter, so the dialog still
                    // opens showing its "no coupon" view.
                    Message msg = Message.obtain();
                    msg.what = SHOW_SUCCESS;
                    msg.obj = usableCoupons;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onActionFailure(int errorCode, String message) {
                handler.sendEmptyMessage(SHOW_FAILURE);
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Dismissing the dialog here keeps it from outliving the activity's window.
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (couponList != null) {
            couponList = null;
        }
        if (setServiceTime != null) {
            setServiceTime = null;
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear starts at 0, so 2 becomes "3". No zero padding is added, giving text like
        // "yyyy-3-5", which SimpleDateFormat still parses because it ignores digit counts when
        // fields are separated.
        selectDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
        System.out.println("date: " + selectDate);
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Hour and minute are also unpadded, so 9 and 5 give "9:5" and the full string ends
        // "9:5:00".
        selectTime = hourOfDay + ":" + minute;
        System.out.println("time: " + selectTime);
        setServiceTime = selectDate + " " + selectTime + ":00";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            // The chosen time is compared with now in whole seconds and must be strictly later.
            long timeStamp = sdf.parse(setServiceTime).getTime() / 1000;
            long times = System.currentTimeMillis() / 1000;
            if (timeStamp > times) {
                mServiceTimeView.setText(setServiceTime);
            } else {
                Toast.makeText(context, "选择的时间已过期，请重新选择", Toast.LENGTH_SHORT).show();
                // All three values are cleared on a past time, so checkUserInputs blocks payment
                // until a new time is picked.
                mServiceTimeView.setText("请选择服务时间");
                selectDate = null;
                selectTime = null;
                setServiceTime = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
