/*
 * Runs an order-confirmation screen for a water feature service passed in the intent. The user
 * picks a service address, a service time on three wheel pickers in a bottom sheet, an optional
 * coupon and one of two payment channels; the screen then asks the server for a charge and opens
 * the payment SDK's PaymentActivity with it. Server calls go through App.getAppAction() with
 * ActionCallbackListener callbacks; coupon and charge results are posted as message codes to
 * handler, and handleMessage builds the coupon dialog or starts payment. Address screens and the
 * payment outcome return through onActivityResult, told apart by request code. The serviceTime
 * click calls stringData to seed mHour, mMinute and timesPicker before any wheel composes
 * currentDate, and orderPayment needs mShowAddress and setServiceTime from the earlier steps.
 */
package dhl.com.hydroelectricitymanager.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.android.gms.common.api.GoogleApiClient;
import com.pingplusplus.android.PaymentActivity;

import dhl.com.api.ApiResponse;
import dhl.com.core.engine.ActionCallbackListener;
import dhl.com.hydroelectricitymanager.App;
import dhl.com.hydroelectricitymanager.R;
import dhl.com.hydroelectricitymanager.adapter.AddressSheetAdapter;
import dhl.com.hydroelectricitymanager.adapter.CouponPaymentAdapter;
import dhl.com.hydroelectricitymanager.util.handler.IStaticHandler;
import dhl.com.hydroelectricitymanager.util.handler.StaticHandlerFactory;
import dhl.com.hydroelectricitymanager.widget.wheelview.core.BaseWheelPicker;
import dhl.com.hydroelectricitymanager.widget.wheelview.view.WheelCurvedPicker;
import dhl.com.model.coupon.CouponList;
import dhl.com.model.my.address.ShowAddress;
import dhl.com.model.water.WaterFeature;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class FeatureServicePaymentActivity extends BaseActivity implements IStaticHandler,
        AdapterView.OnItemClickListener, DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    /**
     * Intent extra key under which the caller passes the WaterFeature parcelable that updateUI
     * reads.
     */
    public static final String FEATURE_SERVICE = "feature_service";

    /**
     * Request codes passed to startActivityForResult so that onActivityResult can tell which
     * screen is returning.
     */
    private static final int REQUEST_NEW_ADDRESS_CODE = 161;

    private static final int REQUEST_ADDRESS_CODE = 162;

    private static final int ON_ADDRESS__EMPTY = 257;

    private static final int ON_ADDRESS_HAS_DATA = 258;

    /**
     * Message codes posted to handler by network callbacks and dispatched in handleMessage.
     */
    public static final int SHOW_SUCCESS = 0x104;

    public static final int SHOW_FAILURE = 0x105;

    public static final int GET_CHARGE_SUCCESS = 0x301;

    public static final int GET_CHARGE_FAILURE = 0x302;

    private static final int REQUEST_PAYMENT_CODE = 0x203;

    private static final int REQUEST_TIME_CODE = 0x202;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Bind(R.id.serviceAddress)
    RelativeLayout mServiceAddress;

    @Bind(R.id.selectedServiceAddress)
    TextView mServiceAddressView;

    @Bind(R.id.selectedMaintainType)
    TextView mServiceTypeView;

    @Bind(R.id.selectedServiceTime)
    TextView mServiceTimeView;

    @Bind(R.id.orderActualPay)
    TextView mTotalPaymentView;

    @Bind(R.id.discountCouponAmount)
    TextView discountCouponAmount;

    @Bind(R.id.aliPayment)
    CheckBox mAlipay;

    @Bind(R.id.weChatPayment)
    CheckBox mWePay;

    @Bind(R.id.date_time)
    TextView mDateTime;

    @Bind(R.id.date_picker_container)
    LinearLayout datePickerContainer;

    @Bind(R.id.date_picker_month_day)
    WheelCurvedPicker dayPicker;

    @Bind(R.id.date_picker_hour)
    WheelCurvedPicker hourPicker;

    @Bind(R.id.date_picker_minute)
    WheelCurvedPicker minutePicker;

    /**
     * Messages sent here are delivered to this activity's handleMessage, the IStaticHandler
     * method. The network callbacks use it to hand their results over instead of building views
     * directly.
     */
    private Handler handler = StaticHandlerFactory.create(this);

    private WaterFeature mWaterFeature;

    /**
     * Price after the coupon is subtracted, floored at 0. It is only displayed and is not sent
     * with the charge request.
     */
    private double currentPrice;

    private GoogleApiClient mClient;

    /**
     * The WaterFeature's type price as text. onItemClick parses it with Double.parseDouble to
     * check coupon thresholds.
     */
    private String price;

    private String mServiceTime;

    /**
     * mTimePicker is strDate's "weekday yyyy-MM-dd" text. timesPicker is the weekday-plus-date
     * prefix in use. currentDate is timesPicker plus " H:m", is shown in mDateTime and is parsed
     * when OK is pressed.
     */
    private String mTimePicker, timesPicker, currentDate;

    private BottomSheetBehavior behavior;

    private String pickerTime;

    /**
     * dayTime holds the day labels shown on dayPicker. dayMillis runs parallel to it, holding the
     * instant each label was formatted from.
     */
    private List<String> dayTime;

    private List<Long> dayMillis;

    private List<String> hourTime;

    private List<String> minuteTime;

    /**
     * One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000.
     */
    private static long MILLIS_OF_DAY = 24 * 60 * 60 * 1000;

    /**
     * Hour and minute text. stringData sets them unpadded, such as "9"; the wheels set them
     * zero-padded, such as "09".
     */
    private String mHour;

    private String mMinute;

    /**
     * The service time accepted for the order, sent with the charge request. null means none is
     * chosen yet, and checkUserInputs blocks payment in that case.
     */
    private String setServiceTime;

    /**
     * Builds "00" to "23" so that the list index equals the hour. Wheel position 7 therefore
     * yields "07".
     */
    protected void addHourTime() {
        hourTime = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hourTime.add(i, "0" + i);
            } else {
                hourTime.add(i, i + "");
            }
        }
    }

    /**
     * Builds "00" to "59" in the same way, with the index equal to the minute.
     */
    private void addMinuteTime() {
        minuteTime = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                minuteTime.add(i, "0" + i);
            } else {
                minuteTime.add(i, i + "");
            }
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_feature_service_payment;
    }

    @Override
    protected void updateUI() {
        // If the intent lacks the extra, the type and price labels keep their layout text and
        // price stays null. The picker lists are built before setData, and the behavior is
        // obtained before any click can toggle the sheet.
        setupAppBar();
        mWaterFeature = getIntent().getParcelableExtra(FEATURE_SERVICE);
        if (mWaterFeature != null) {
            String title = mWaterFeature.getItem();
            mServiceTypeView.setText(title);
            price = mWaterFeature.getTypePrice();
            mTotalPaymentView.setText("￥" + price);
        }
        // The serviceTime, OK and cancel clicks read and change this behavior's state to show or
        // hide the picker sheet.
        behavior = BottomSheetBehavior.from(datePickerContainer);
        getDateDay();
        addHourTime();
        addMinuteTime();
        dayPicker.setData(dayTime);
        hourPicker.setData(hourTime);
        minutePicker.setData(minuteTime);
        addUiListener();
    }

    private void addUiListener() {
        // Each checkbox sets the other to its opposite, so exactly one payment channel is checked
        // after any change. The recursion stops because setChecked to an unchanged state does not
        // fire the listener again.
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        // After finish() for the home button, the item is still passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * One handler serves the six clickable views and dispatches on the view id.
     */
    @OnClick({R.id.date_picker_cancel, R.id.date_picker_ok, R.id.serviceTime, R.id.selectedServiceAddress, R
            .id.orderPayment, R.id.discountCouponAmount})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.date_picker_ok:
                // OK and cancel both close the sheet only if it is fully expanded.
                if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
                // currentDate stays null until stringData or a wheel selection has set it.
                if (currentDate != null && !TextUtils.isEmpty(currentDate)) {
                    // Drops the weekday prefix up to its space ("星期X " from stringData, or the
                    // default locale's weekday name from strDate), leaving "yyyy-M-d H:m". This
                    // must happen before stringData below, which overwrites currentDate with the
                    // present time.
                    String chosenTime = currentDate.substring(currentDate.indexOf(' ') + 1);
                    System.out.println("截取的时间：" + chosenTime);
                    try {
                        // Refreshes mCurrent with the present minute. It also overwrites
                        // currentDate, timesPicker, mHour and mMinute, which is why chosenTime was
                        // taken first.
                        stringData();
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                        // Both strings may have single-digit fields such as "9:5"; the default
                        // lenient parsing still reads them as 09:05.
                        Date d1 = sdf.parse(chosenTime);
                        Date d2 = sdf.parse(mCurrent);
                        long diff = d1.getTime() - d2.getTime();
                        // Both times have minute precision, so diff is a whole number of minutes.
                        // A chosen time equal to the present minute gives 0 and is rejected; one
                        // minute later gives 1 and is accepted.
                        long minute = diff / (1000 * 60);
                        if (minute < 1) {
                            Toast.makeText(context, "您选择的时间不合理,请重新选择上门时间", Toast.LENGTH_SHORT).show();
                            mServiceTimeView.setText("请选择服务时间");
                            setServiceTime = null;
                        } else {
                            mServiceTimeView.setText(chosenTime);
                            setServiceTime = chosenTime;
                        }
                    } catch (ParseException e1) {
                        e1.printStackTrace();
                        Toast.makeText(context, "您选择的时间不合理,请重新选择上门时间", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "请选择服务日期", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.date_picker_cancel:
                if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
                break;
            case R.id.serviceTime:
                // Seeds currentDate with the present time so the header shows it, and gives mHour
                // and mMinute values before any wheel composes currentDate.
                stringData();
                mDateTime.setText(currentDate);
                // Toggles the sheet. Each time it expands, the shared wheel listener is attached
                // to all three wheels again.
                if (behavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    addUIListeners();
                } else {
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }


                break;
            case R.id.selectedServiceAddress:
                showProgress();
                // Fills the userId field from preferences for the address request; the
                // orderPayment branch uses its own local userId.
                userId = App.getPrefsHelper().getString("user_id","");
                App.getAppAction().showAddress(userId, new ActionCallbackListener<ApiResponse<List<ShowAddress>>>() {
                    @Override
                    public void onActionSuccess(ApiResponse<List<ShowAddress>> data) {
                        hideProgress();
                        List<ShowAddress> showAddressList = data.getData();
                        // With a null list nothing opens. An empty list sends the user to add an
                        // address, and a non-empty list opens the address selection screen.
                        if (showAddressList != null) {
                            if (showAddressList.isEmpty()) {
                                startActivityForResult(
                                        new Intent(context, AddAddressActivity.class)
                                                .putExtra("is_request_address", true)
                                        , REQUEST_NEW_ADDRESS_CODE);
                            } else {
                                startActivityForResult(
                                        new Intent(context, ServiceAddress.class)
                                                .putExtra("is_select_address", true)
                                        , REQUEST_ADDRESS_CODE);
                            }
                        }
                    }

                    @Override
                    public void onActionFailure(int errorCode, String massage) {
                        hideProgress();
                        startActivityForResult(
                                new Intent(context, AddAddressActivity.class)
                                        .putExtra("is_request_address", true)
                                , REQUEST_NEW_ADDRESS_CODE);
                    }
                });
                break;
            case R.id.orderPayment:
                // checkUserInputs shows a toast for each missing input, so the charge request is
                // sent only when both an address and a time are set.
                if (checkUserInputs()) {
                    String userId = App.getPrefsHelper().getString("user_id", "");
                    final String  areaId = App.getPrefsHelper().getString("select_area_id","");
                    // The channel argument is 0 when the first payment checkbox is checked and 1
                    // otherwise. couponId is null if no coupon was accepted.
                    App.getAppAction().getFeaturePaymentCharge(mShowAddress.getLongitude(), mShowAddress.getLatitude(),
                            userId, mWaterFeature.getOrderId(), setServiceTime, couponId, mShowAddress.getId(), mShowAddress.getLinkman(), mShowAddress.getPhone(), mShowAddress.getMinute(), mAlipay.isChecked() ? 0 : 1, areaId,new ActionCallbackListener<String>() {
                        @Override
                        public void onActionSuccess(String data) {
                            Message msg = Message.obtain();
                            msg.what = GET_CHARGE_SUCCESS;
                            msg.obj = data;
                            handler.sendMessage(msg);
                        }

                        @Override
                        public void onActionFailure(int errorCode, String massage) {
                            handler.sendEmptyMessage(FeatureServicePaymentActivity.GET_CHARGE_FAILURE);
                        }
                    });
                }
                break;
            case R.id.discountCouponAmount:
                showCouponDialog();
                break;
            default:
                break;
        }
    }

    /**
     * All three wheels share wheelPickerListener, which tells them apart by view id.
     */
    private void addUIListeners() {
        dayPicker.setOnWheelChangeListener(wheelPickerListener);
        hourPicker.setOnWheelChangeListener(wheelPickerListener);
        minutePicker.setOnWheelChangeListener(wheelPickerListener);
    }

    /**
     * Both checks always run, so the user sees every missing input at once rather than one per
     * tap.
     */
    private boolean checkUserInputs() {
        boolean isOk = true;
        if (mShowAddress == null) {
            Toast.makeText(context, "请选择服务地址！", Toast.LENGTH_SHORT).show();
            mServiceAddressView.setText("请选择地址");
            isOk = false;
        }
        if (setServiceTime == null) {
            Toast.makeText(context, "请选择服务时间！", Toast.LENGTH_SHORT).show();
            mServiceTimeView.setText("请选择服务时间");
            isOk = false;
        }
        return isOk;
    }

    /**
     * The chosen address. It is set from the address screens in onActivityResult or from the
     * address sheet in onItemClick, and checkUserInputs requires it.
     */
    private ShowAddress mShowAddress;

    private String selectTime;

    private String selectDate;

    private ListView mAddressListView;

    private BottomSheetDialog mAddressSheetDialog;

    private String userId;

    /**
     * Backs the address bottom sheet. It is filled only by the ON_ADDRESS_HAS_DATA message and
     * indexed by position in onItemClick.
     */
    private List<ShowAddress> mAddressList;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result or a missing intent changes nothing here; super is still called
        // below.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_NEW_ADDRESS_CODE:
                    mShowAddress = data.getParcelableExtra("request_address");
                    // getMinute() is what this screen shows as the address text.
                    if (!TextUtils.isEmpty(mShowAddress.getMinute())) {
                        mServiceAddressView.setText(mShowAddress.getMinute());
                    }
                    break;
                case REQUEST_ADDRESS_CODE:
                    mShowAddress = data.getParcelableExtra("extra_address");
                    if (!TextUtils.isEmpty(mShowAddress.getMinute())) {
                        // Splits the text on '#'. "A#B#C" is shown as "AB", using only the first
                        // two parts, and text without '#' gives one part and is shown whole.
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
                    String result = data.getExtras().getString("pay_result");
                    String extraMsg = data.getExtras().getString("extra_msg");
                    System.out.println("result: " + result + "---extraMsg: " + extraMsg);
                    /* 处理返回值
                     * "success" - payment succeed
                     * "fail"    - payment failed
                     * "cancel"  - user canceld
                     * "invalid" - payment plugin not installed
                     */
                    if (!TextUtils.isEmpty(result)) {
                        // Maps the result string to a case number. An unrecognised or missing
                        // result leaves -1, which matches no case, so nothing happens.
                        int i = -1;
                        switch (result) {
                            case "success":
                                i = 0;
                                break;
                            case "fail":
                                i = 1;
                                break;
                            case "cancel":
                                i = 2;
                                break;
                            case "invalid":
                                i = 3;
                                break;
                        }
                        switch (i) {
                            case 0:
                                startActivity(new Intent(this, PaymentSuccessActivity.class));
                                break;
                            case 1:
                                // On failure, the toast joins the SDK's error_msg and extra_msg
                                // values before the failure screen opens.
                                String errorMsg = data.getExtras().getString("error_msg");
                                Toast.makeText(this, "支付失败!" + errorMsg + extraMsg, Toast.LENGTH_SHORT).show();
                                startActivity(new Intent(this, PaymentFailActivity.class));
                                break;
                            case 2:
                                Toast.makeText(this, "支付取消!", Toast.LENGTH_SHORT).show();
                                break;
                            case 3:
                                Toast.makeText(this, "请先安装支付软件!", Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }
                    break;
            }
        }
        // The superclass sees every result, whether or not it was handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void handleMessage(Message msg) {
        // Runs the UI work for results that network callbacks posted to handler.
        switch (msg.what) {
            case ON_ADDRESS__EMPTY:
                startActivityForResult(new Intent(context, AddAddressActivity.class).putExtra
                        ("is_request_address", true), REQUEST_NEW_ADDRESS_CODE);
                break;
            case ON_ADDRESS_HAS_DATA:
                // Builds the address bottom sheet from the list in msg.obj. This activity is the
                // item listener, and onItemClick tells this list apart by its listView id.
                View addressSheet = getLayoutInflater().inflate(R.layout.include_address_bottom_sheet,
                        null);
                mAddressList = (List<ShowAddress>) msg.obj;
                AddressSheetAdapter mAddressSheetAdapter = new AddressSheetAdapter(context, mAddressList);
                mAddressListView = (ListView) addressSheet.findViewById(R.id.listView);
                mAddressListView.setAdapter(mAddressSheetAdapter);
                mAddressListView.setOnItemClickListener(this);
                mAddressSheetDialog = new BottomSheetDialog(context);
                mAddressSheetDialog.setContentView(addressSheet);
                mAddressSheetDialog.show();
                break;
            // msg.obj is the filtered list built in showCouponDialog.
            case SHOW_SUCCESS:
                couponList = (List<CouponList>) msg.obj;
                // A new dialog view is inflated for each request. It starts with the list hidden
                // and the no-coupon view shown, and the branch below switches them only when
                // coupons exist.
                views = View.inflate(this, R.layout.dialog_show_coupon, null);
                noCoupon = (RelativeLayout) views.findViewById(R.id.noCoupon);
                listDiscountCoupon = (ListView) views.findViewById(R.id.listDiscountCoupon);
                listDiscountCoupon.setVisibility(View.INVISIBLE);
                noCoupon.setVisibility(View.VISIBLE);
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
                // Kept in a field so that a coupon click and onDestroy can dismiss it.
                dialog = new AlertDialog.Builder(context).setView(views).create();
                dialog.show();
                break;
            case SHOW_FAILURE:
                Toast.makeText(context, "请求数据错误！", Toast.LENGTH_SHORT).show();
                break;
            case FeatureServicePaymentActivity.GET_CHARGE_SUCCESS:
                // The charge string from the server goes to the SDK under its CHARGE extra key.
                // The outcome comes back to onActivityResult as REQUEST_PAYMENT_CODE.
                String charge = (String) msg.obj;
                Intent intent = new Intent(this, PaymentActivity.class);
                intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge);
                startActivityForResult(intent, REQUEST_PAYMENT_CODE);
                break;
            case FeatureServicePaymentActivity.GET_CHARGE_FAILURE:
                Toast.makeText(this, "获取支付信息失败，请检查网络连接！", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The coupon list and the address list share this listener, so the parent's id selects the
        // branch.
        switch (parent.getId()) {
            case R.id.listDiscountCoupon:
                coupon = couponList.get(position);
                // A coupon applies only if the service price reaches its start amount. For price
                // "50", start "30" and coupon "10", currentPrice is 40.0. With coupon "60" the
                // result -10 is floored to 0.0. With price "20" the toast shows and any earlier
                // couponId is kept.
                String usePrice = coupon.getStartmoney();
                double subPrice = Double.parseDouble(usePrice);
                double savePrice = Double.parseDouble(price);
                if (savePrice >= subPrice) {
                    couponId = coupon.getId();
                    String couponMoney = coupon.getPrice();
                    discountCouponAmount.setText("已优惠￥" + couponMoney);
                    double couponPrice = Double.parseDouble(couponMoney);
                    currentPrice = savePrice - couponPrice;
                    if (currentPrice < 0) {
                        currentPrice = 0.0;
                    }
                    mTotalPaymentView.setText("实付￥" + currentPrice);
                } else {
                    Toast.makeText(context, "服务价格低于该优惠券的最低使用价格！", Toast.LENGTH_SHORT).show();
                }
                // The coupon dialog closes whether or not the coupon was accepted.
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case R.id.listView:
                // The tapped address replaces any earlier choice, and its getMinute() text is
                // shown without the '#' splitting used in onActivityResult.
                mShowAddress = mAddressList.get(position);
                if (mAddressSheetDialog.isShowing()) {
                    mAddressSheetDialog.dismiss();
                }
                mServiceAddressView.setText(mShowAddress.getMinute());
                break;
        }

    }

    private List<CouponList> couponList;

    private AlertDialog dialog;

    private View views;

    private ListView listDiscountCoupon;

    private CouponList coupon;

    private RelativeLayout noCoupon;

    /**
     * Id of the accepted coupon sent with the charge request; it stays null until onItemClick
     * accepts one.
     */
    private String couponId;

    protected void showCouponDialog() {
        // Fetches the user's coupons for the selected area, keeps the usable ones and posts them
        // to handler as SHOW_SUCCESS. A failed request posts SHOW_FAILURE.
        String userId = App.getPrefsHelper().getString("user_id", "");
        String areaId = App.getPrefsHelper().getString("select_area_id","");
        App.getAppAction().getCouponList(userId, areaId,new ActionCallbackListener<ApiResponse<List<CouponList>>>() {
            @Override
            public void onActionSuccess(ApiResponse<List<CouponList>> data) {
                // If data is null, no message is posted and no dialog appears.
                if (data != null) {
                    List<CouponList> allCoupons = data.getData();
                    List<CouponList> usableCoupons = new ArrayList<>();
                    for (CouponList item : allCoupons) {
                        String couponType = item.getType();
                        String deadline = item.getUsedeadline();
                        // The deadline is parsed for every coupon, including type "0". A coupon
                        // whose deadline is missing or unparsable throws, is caught below and is
                        // left out.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                        try {
                            long timeStamp = sdf.parse(deadline).getTime() / 1000;
                            long now = System.currentTimeMillis() / 1000;
                            // Type "0" is kept regardless of deadline. Type "2" is kept only while
                            // its deadline, in whole seconds, is after now. Every other type is
                            // dropped.
                            if (couponType.equals("0") || (couponType.equals("2") &&
                                    timeStamp > now)) {
                                usableCoupons.add(item);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    Message msg = Message.obtain();
                    msg.what = SHOW_SUCCESS;
                    msg.obj = usableCoupons;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onActionFailure(int errorCode, String massage) {
                handler.sendEmptyMessage(SHOW_FAILURE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismisses the coupon dialog if it is still showing and clears the coupon list and chosen
        // service time held by the activity.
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
        // DatePicker months start at 0, hence the +1. The fields are unpadded, so month 2 and day
        // 5 become "-3-5".
        selectDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
        System.out.println("date: " + selectDate);
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        selectTime = hourOfDay + ":" + minute;
        System.out.println("time: " + selectTime);
        // For hour 9 and minute 5 this gives selectDate + " 9:5:00". Lenient parsing reads the
        // unpadded fields.
        setServiceTime = selectDate + " " + selectTime + ":00";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            long timeStamp = sdf.parse(setServiceTime).getTime() / 1000;
            long times = System.currentTimeMillis() / 1000;
            // Only a time strictly later than now, in whole seconds, is kept. Otherwise date, time
            // and setServiceTime are all cleared so checkUserInputs will block payment.
            if (timeStamp > times) {
                mServiceTimeView.setText(setServiceTime);
            } else {
                Toast.makeText(context, "选择的时间已过期，请重新选择", Toast.LENGTH_SHORT).show();
                mServiceTimeView.setText("请选择服务时间");
                selectDate = null;
                selectTime = null;
                setServiceTime = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds 15 day labels starting with today, with dayMillis filled in parallel so that
     * dayTime.get(i) and dayMillis.get(i) describe the same day. Labels use "EEEE MM dd" in the
     * default locale.
     */
    private void getDateDay() {
        // Entries step by exact 24-hour amounts from the present instant, so each keeps the
        // current time of day. i * MILLIS_OF_DAY is computed as a long because MILLIS_OF_DAY is
        // long.
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        long timeMillis = System.currentTimeMillis();
        System.out.println("time millis: " + timeMillis);
        calendar.setTimeInMillis(timeMillis);
        SimpleDateFormat formatter = new SimpleDateFormat("EEEE MM dd", Locale.getDefault());
        dayTime = new ArrayList<>();
        dayMillis = new ArrayList<>();
        for (int i = 0; i < 15; i++) {
            long timeMilli = timeMillis + (i * MILLIS_OF_DAY);
            calendar.setTimeInMillis(timeMilli);
            String time = formatter.format(calendar.getTime());
            dayTime.add(time);
            dayMillis.add(Long.valueOf(timeMilli));
        }
    }

    private String mCurrent;

    /**
     * Formats the given instant into pickerTime as "yyyy-MM-dd" and into mTimePicker as "weekday
     * yyyy-MM-dd", using the default locale's weekday name. The day wheel then copies mTimePicker
     * into timesPicker.
     */
    public void strDate(long time) {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.setTimeInMillis(time);
        SimpleDateFormat formatter = new SimpleDateFormat("EEEE yyyy-MM-dd", Locale.getDefault());
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        pickerTime = dateFormatter.format(calendar.getTime());
        mTimePicker = formatter.format(calendar.getTime());
        System.out.println("时间戳" + timesPicker);
    }

    /**
     * Each wheel updates only its own part, then rebuilds currentDate from timesPicker, mHour and
     * mMinute and shows it. The value is not checked until OK is pressed.
     */
    private BaseWheelPicker.SimpleWheelChangeListener wheelPickerListener = new BaseWheelPicker.SimpleWheelChangeListener() {
        
        @Override
        public void onWheelSelected(BaseWheelPicker wheelPicker, int position, String item) {
            switch (wheelPicker.getId()) {
                case R.id.date_picker_month_day:
                    // The position indexes dayMillis because it runs parallel to the dayTime list
                    // shown on this wheel.
                    strDate(dayMillis.get(position));
                    timesPicker = mTimePicker;
                    currentDate = timesPicker + " " + mHour + ":" + mMinute;
                    mDateTime.setText(currentDate);
                    break;
                case R.id.date_picker_hour:
                    // replaceAll strips any non-digits. The padded labels have none, so position 9
                    // yields "09" unchanged.
                    mHour = hourTime.get(position).replaceAll("\\D+", "");
                    System.out.println("选择的小时:" + mHour);
                    currentDate = timesPicker + " " + mHour + ":" + mMinute;
                    mDateTime.setText(currentDate);
                    break;
                case R.id.date_picker_minute:
                    mMinute = minuteTime.get(position).replaceAll("\\D+", "");
                    System.out.println("选择的分钟:" + mMinute);
                    currentDate = timesPicker + " " + mHour + ":" + mMinute;
                    mDateTime.setText(currentDate);
                    break;
            }
            // Passes the selection on to the base listener after this screen's own handling.
            super.onWheelSelected(wheelPicker, position, item);
        }
    };

    /**
     * Fills the time fields from the present moment without zero padding: month + 1 because
     * Calendar months start at 0, and hour and minute as plain numbers, for example "9:5".
     */
    public void stringData() {
        Calendar c = Calendar.getInstance();
        String mYear = String.valueOf(c.get(Calendar.YEAR));
        String mMonth = String.valueOf(c.get(Calendar.MONTH) + 1);
        String mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
        mHour = String.valueOf(c.get(Calendar.HOUR_OF_DAY));
        mMinute = String.valueOf(c.get(Calendar.MINUTE));
        String mWay = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
        // Calendar numbers the days of the week 1 (Sunday) to 7 (Saturday); each is mapped to the
        // weekday character placed after "星期".
        if ("1".equals(mWay)) {
            mWay = "日";
        } else if ("2".equals(mWay)) {
            mWay = "一";
        } else if ("3".equals(mWay)) {
            mWay = "二";
        } else if ("4".equals(mWay)) {
            mWay = "三";
        } else if ("5".equals(mWay)) {
            mWay = "四";
        } else if ("6".equals(mWay)) {
            mWay = "五";
        } else if ("7".equals(mWay)) {
            mWay = "六";
        }
        timesPicker = "星期" + mWay + " " + mYear + "-" + mMonth + "-" + mDay;
        currentDate = timesPicker + " " + mHour + ":" + mMinute;
        // Same date and time as currentDate but without the weekday, so onClick can parse it
        // directly with "yyyy-MM-dd HH:mm".
        mCurrent = mYear + "-" + mMonth + "-" + mDay + " " + mHour + ":" + mMinute;

    }


}
