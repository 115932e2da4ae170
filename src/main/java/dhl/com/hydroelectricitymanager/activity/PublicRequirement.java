/*
 * Lets a user fill in a repair request for the WaterService passed in the intent and then hands it
 * to the order confirmation. The form is filled across several calls. onDateSet and onTimeSet
 * build the service time; the address click fetches the user's addresses and opens the add or pick
 * screen; onActivityResult keeps the chosen ShowAddress. Network callbacks only post messages, and
 * handleMessage makes the screen changes. Publishing needs a user, a future time and an address,
 * and on success it opens PublicOrderConfirmActivity and finishes.
 */
package dhl.com.hydroelectricitymanager.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import dhl.com.api.ApiResponse;
import dhl.com.core.engine.ActionCallbackListener;
import dhl.com.hydroelectricitymanager.App;
import dhl.com.hydroelectricitymanager.R;
import dhl.com.hydroelectricitymanager.dialog.DateSelectDialogFragment;
import dhl.com.hydroelectricitymanager.util.handler.IStaticHandler;
import dhl.com.hydroelectricitymanager.util.handler.StaticHandlerFactory;
import dhl.com.model.OrderData;
import dhl.com.model.WaterService;
import dhl.com.model.my.address.ShowAddress;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 发布维修需求: 项目、价格、问题描述、服务时间和服务地址, 发布后进入订单确认
 */
public class PublicRequirement extends BaseActivity implements IStaticHandler,
        DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {
    private static final int ON_ADDRESS_EMPTY = 0x101;
    private static final int ON_ADDRESS_HAS_DATA = 0x102;
    private static final int PUBLISH_SUCCESS = 0x103;
    private static final int PUBLISH_FAILURE = 0x104;
    /**
     * The two request codes tell onActivityResult which address screen a result comes from, and so
     * which extra key to read.
     */
    private static final int REQUEST_ADDRESS_CODE = 0x201;
    private static final int REQUEST_NEW_ADDRESS_CODE = 0xA1;

    @Bind(R.id.requirementProject)
    TextView requirementProject;
    @Bind(R.id.requirementPrice)
    TextView requirementPrice;
    @Bind(R.id.inputDescription)
    EditText inputDescription;
    @Bind(R.id.selectedServiceTime)
    TextView mServiceTimeView;
    @Bind(R.id.selectedServiceAddress)
    TextView mServiceAddressView;

    /**
     * Read once in updateUI and used by the charge detail, the publish call and the confirmation,
     * so the intent must carry it.
     */
    private WaterService waterService;
    /**
     * Set only by onActivityResult, and null until an address comes back, which checkUserInputs
     * rejects.
     */
    private ShowAddress mShowAddress;
    /**
     * selectDate holds the date part until a time is picked. setServiceTime is the full "yyyy-M-d
     * H:m:00" text and stays null unless the last pick was in the future.
     */
    private String selectDate;
    private String setServiceTime;
    private Handler handler = StaticHandlerFactory.create(this);

    @Override
    protected int getContentView() {
        return R.layout.activity_public_requirement;
    }

    @Override
    protected void updateUI() {
        // Despite the key name, the extra is the whole WaterService.
        waterService = getIntent().getParcelableExtra("plumber_id");
        requirementProject.setText(waterService.getProject());
        requirementPrice.setText("￥" + waterService.getMoney());
    }

    @OnClick({R.id.tvTitle, R.id.chargeDetail, R.id.selectedServiceTime, R.id.selectedServiceAddress, R.id.btnPublish})
    public void onClick(View view) {
        // The user id is read from preferences on every click, so a login done meanwhile on
        // another screen is seen at once.
        String userId = App.getPrefsHelper().getString("user_id", "");
        switch (view.getId()) {
            case R.id.tvTitle:
                onBackPressed();
                break;
            case R.id.chargeDetail:
                startActivity(new Intent(context, TwiceProjectActivity.class).putExtra("project", waterService.getProject()));
                break;
            case R.id.selectedServiceTime:
                DateSelectDialogFragment dialogFragment = new DateSelectDialogFragment();
                // onDateSet stores the date, and onTimeSet joins it with the time.
                dialogFragment.setOnDateSetListener(this);
                dialogFragment.setOnTimeSetListener(this);
                dialogFragment.show(supportFragmentMgr);
                break;
            case R.id.selectedServiceAddress:
                if (!checkUid(userId, this)) {
                    return;
                }
                showProgress();
                App.getAppAction().showAddress(userId, new ActionCallbackListener<ApiResponse<List<ShowAddress>>>() {
                    @Override
                    public void onActionSuccess(ApiResponse<List<ShowAddress>> data) {
                        hideProgress();
                        List<ShowAddress> showAddressList = data.getData();
                        // No address yet: add one; otherwise pick one from the list.
                        if (showAddressList == null || showAddressList.isEmpty()) {
                            handler.sendEmptyMessage(ON_ADDRESS_EMPTY);
                        } else {
                            handler.sendEmptyMessage(ON_ADDRESS_HAS_DATA);
                        }
                    }

                    @Override
                    public void onActionFailure(int errorCode, String message) {
                        hideProgress();
                        // A failed fetch is handled like an empty list, so the user is sent to add
                        // a new address.
                        handler.sendEmptyMessage(ON_ADDRESS_EMPTY);
                    }
                });
                break;
            case R.id.btnPublish:
                // checkUid is tested first and || stops there, so without a user the missing time
                // and address are not flagged.
                if (!checkUid(userId, this) || !checkUserInputs()) {
                    return;
                }
                showProgress();
                String content = inputDescription.getText().toString().trim();
                // mShowAddress is non-null here because checkUserInputs passed. The description
                // may be empty, since only the time and the address are checked.
                App.getAppAction().publicationWaterRequirement(waterService.getProject(), content, null,
                        setServiceTime, mShowAddress.getId(), mShowAddress.getMinute(), mShowAddress.getLinkman(),
                        mShowAddress.getPhone(), userId, waterService.getMoney(), mShowAddress.getLongitude(),
                        mShowAddress.getLatitude(), waterService.getPlumberId(), new ActionCallbackListener<String>() {
                            @Override
                            public void onActionSuccess(String data) {
                                hideProgress();
                                Message msg = Message.obtain();
                                msg.what = PUBLISH_SUCCESS;
                                msg.obj = data;
                                handler.sendMessage(msg);
                            }

                            @Override
                            public void onActionFailure(int errorCode, String message) {
                                hideProgress();
                                Message msg = Message.obtain();
                                msg.what = PUBLISH_FAILURE;
                                msg.obj = message;
                                handler.sendMessage(msg);
                            }
                        });
                break;
        }
    }

    /**
     * 检测地址和时间设置
     */
    private boolean checkUserInputs() {
        // Both checks run so that both views can show their error together. Each error is cleared
        // once a valid value is shown in its view.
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
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case ON_ADDRESS_EMPTY:
                startActivityForResult(new Intent(context, AddAddressActivity.class)
                        .putExtra("is_request_address", true), REQUEST_NEW_ADDRESS_CODE);
                break;
            case ON_ADDRESS_HAS_DATA:
                // Both screens are opened for a result with their own request code, which
                // onActivityResult uses to pick the extra key.
                startActivityForResult(new Intent(context, ServiceAddress.class)
                        .putExtra("is_select_address", true), REQUEST_ADDRESS_CODE);
                break;
            case PUBLISH_SUCCESS:
                // The string returned by the publish call fills the first OrderData slot, the one
                // OrderConfirmHydroelectricity fills with a reservation id. The address text is
                // passed with its "#" still in it.
                OrderData orderData = new OrderData((String) msg.obj, mShowAddress.getLinkman(), mShowAddress.getPhone(),
                        setServiceTime, mShowAddress.getMinute(), waterService.getMoney(), null);
                startActivity(new Intent(context, PublicOrderConfirmActivity.class)
                        .putExtra(PublicOrderConfirmActivity.ORDER_DATA, orderData));
                // finish removes the form, so going back from the confirmation does not return to
                // it.
                finish();
                break;
            case PUBLISH_FAILURE:
                Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // AddAddressActivity returns the new address under "request_address", the list under
        // "extra_address".
        if (resultCode == RESULT_OK && data != null
                && (requestCode == REQUEST_NEW_ADDRESS_CODE || requestCode == REQUEST_ADDRESS_CODE)) {
            // The result replaces any earlier address even when its text is empty; in that case
            // the view keeps its old text and error.
            mShowAddress = data.getParcelableExtra(requestCode == REQUEST_NEW_ADDRESS_CODE ? "request_address" : "extra_address");
            if (!TextUtils.isEmpty(mShowAddress.getMinute())) {
                // "选择的地点#详细地址" is shown without the "#".
                mServiceAddressView.setText(mShowAddress.getMinute().replace("#", ""));
                mServiceAddressView.setError(null);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, hence the +1. Values are not zero-padded, so month 0 and day
        // 5 give "1-5" after the year.
        selectDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // If no date was picked first, selectDate is null and the text begins with "null". The
        // parser rejects that, and the catch leaves setServiceTime null.
        setServiceTime = selectDate + " " + hourOfDay + ":" + minute + ":00";
        // When parsing numbers, the format ignores how many pattern letters there are, so an
        // unpadded "9:5:00" still reads as nine hours and five minutes.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            // Both sides are cut to whole seconds, so a time within the current second counts as
            // past.
            long timeStamp = sdf.parse(setServiceTime).getTime() / 1000;
            long now = System.currentTimeMillis() / 1000;
            // Only a future time is kept.
            if (timeStamp > now) {
                mServiceTimeView.setText(setServiceTime);
                mServiceTimeView.setError(null);
            } else {
                Toast.makeText(context, "选择的时间已过期，请重新选择", Toast.LENGTH_SHORT).show();
                mServiceTimeView.setText("请选择服务时间");
                // Clearing both values means the date has to be picked again, and publish is
                // refused until a later time is chosen.
                selectDate = null;
                setServiceTime = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            setServiceTime = null;
        }
    }
}
