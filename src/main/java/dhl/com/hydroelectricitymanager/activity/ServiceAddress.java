/*
 * Shows the signed-in user's saved addresses, either as a list or as an empty-state panel, and can
 * also act as a picker that returns the tapped address. Address requests from updateUI and from
 * getData (run on every resume) report through callbacks that post SHOW_ADDRESS_* messages to a
 * handler from StaticHandlerFactory. handleMessage then switches visibility between addressList
 * and noAddress and installs a new AddressListAdapter. When the IS_SELECT_ADDRESS extra is true,
 * tapping a row puts that ShowAddress under EXTRA_ADDRESS and finishes with RESULT_OK.
 */
package dhl.com.hydroelectricitymanager.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import dhl.com.api.ApiResponse;
import dhl.com.core.engine.ActionCallbackListener;
import dhl.com.hydroelectricitymanager.App;
import dhl.com.hydroelectricitymanager.R;
import dhl.com.hydroelectricitymanager.adapter.AddressListAdapter;
import dhl.com.hydroelectricitymanager.util.handler.IStaticHandler;
import dhl.com.hydroelectricitymanager.util.handler.StaticHandlerFactory;
import dhl.com.model.my.address.ShowAddress;

import java.util.List;

/**
 * 服务地址列表页
 *
 */
public class ServiceAddress extends BaseActivity implements IStaticHandler, AdapterView.OnItemClickListener {

    @Bind(R.id.addressTitle)
    TextView addressTitle;
    @Bind(R.id.backLeftWhite)
    ImageView backLeft;
    @Bind(R.id.addAddress)
    TextView addAddress;

    @Bind(R.id.addressList)
    ListView addressList;
    @Bind(R.id.noAddress)
    LinearLayout noAddress;

    /**
     * Read from preferences key "user_id" with default "", so an empty string means nobody is
     * signed in.
     */
    private String userId;

    /**
     * Message codes understood only by this activity's handleMessage.
     */
    public static final int SHOW_ADDRESS_SUCCESS = 257;
    public static final int SHOW_ADDRESS_FAILURE = 258;
    public static final int SHOW_ADDRESS_EMPTY = 259;

    /**
     * Created with this activity, so messages sent here arrive in handleMessage below.
     */
    private Handler handler = StaticHandlerFactory.create(this);

    private AddressListAdapter adapter;
    public static final String EXTRA_ADDRESS = "extra_address";
    public static final String IS_SELECT_ADDRESS = "is_select_address";

    /**
     * Set once in updateUI from the launching intent; it decides whether list rows react to taps.
     */
    private boolean isSelecteAddress;
    /**
     * Kept so onItemClick can map a row position to its ShowAddress; the adapter is built from the
     * same list.
     */
    private List<ShowAddress> list;

    @OnClick({R.id.backLeftWhite, R.id.addressTitle, R.id.addAddress})
    public void onClick(View v) {
        // The title behaves like the system back action, while the arrow finishes the activity
        // directly.
        switch (v.getId()) {
            case R.id.addressTitle:
                onBackPressed();
                break;
            case R.id.backLeftWhite:
                finish();
                break;
            case R.id.addAddress:
                // The add screen opens only when userId is non-empty.
                checkUid(userId, this);
                if (userId != null && !TextUtils.isEmpty(userId)) {
                    Intent intent = new Intent(context, AddAddressActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_service_address;
    }

    @Override
    protected void updateUI() {
        showProgress();
        // Defaults to false, so a plain launch only lists addresses and taps do nothing.
        isSelecteAddress = getIntent().getBooleanExtra(IS_SELECT_ADDRESS, false);
        userId = App.getPrefsHelper().getString("user_id", "");
        // With no stored id the login screen is started on top; this activity is not finished.
        if (TextUtils.isEmpty(userId)) {
            startActivity(new Intent(context, LoginActivity.class));
        } else {
            App.getAppAction().showAddress(userId, new ActionCallbackListener<ApiResponse<List<ShowAddress>>>() {
                @Override
                public void onActionSuccess(ApiResponse<List<ShowAddress>> data) {
                    hideProgress();
                    List<ShowAddress> showAddressList = data.getData();
                    // A null or empty result goes straight to the empty state instead of SUCCESS.
                    if (showAddressList == null || showAddressList.isEmpty()) {
                        handler.sendEmptyMessage(SHOW_ADDRESS_EMPTY);
                    } else {
                        // The list travels in msg.obj; handleMessage casts it back.
                        Message msg = Message.obtain();
                        msg.what = SHOW_ADDRESS_SUCCESS;
                        msg.obj = showAddressList;
                        handler.sendMessage(msg);
                    }
                }

                @Override
                public void onActionFailure(int errorCode, String message) {
                    hideProgress();
                    handler.sendEmptyMessage(SHOW_ADDRESS_FAILURE);
                }
            });
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // A reply that arrives after onDestroy finds the views unbound and is dropped.
        if (addressList == null) {
            return;
        }
        switch (msg.what) {
            case SHOW_ADDRESS_SUCCESS:
                // obj is set only by this class's callbacks, and always to a List<ShowAddress>; an
                // empty list is re-posted as EMPTY so the empty layout is applied by its own case.
                List<ShowAddress> showAddressList = (List<ShowAddress>) msg.obj;
                if (showAddressList == null || showAddressList.isEmpty()) {
                    handler.sendEmptyMessage(SHOW_ADDRESS_EMPTY);
                    return;
                }
                list = showAddressList;
                addressList.setVisibility(View.VISIBLE);
                noAddress.setVisibility(View.GONE);
                // Each successful load replaces the adapter, so a reload on resume shows the
                // latest list.
                adapter = new AddressListAdapter(context, showAddressList);
                addressList.setAdapter(adapter);
                // Without picking mode no item listener is set, so taps on rows are ignored.
                if (isSelecteAddress) {
                    addressList.setOnItemClickListener(this);
                }
                break;
            case SHOW_ADDRESS_FAILURE:
                // A failed request only shows a toast; the current list or empty panel stays as it
                // was.
                Toast.makeText(context, "请求网络数据失败！", Toast.LENGTH_SHORT).show();
                break;
            case SHOW_ADDRESS_EMPTY:
                noAddress.setVisibility(View.VISIBLE);
                addressList.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending message of this handler, not just one code.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including after returning from AddAddressActivity, so a newly
        // added address appears.
        getData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Guards against taps before any list has been delivered.
        if (list == null || list.isEmpty()) {
            return;
        }
        // Rows and list share indexes; for example, tapping the third row (position 2) returns
        // list.get(2).
        ShowAddress showAddress = list.get(position);
        Intent intent = new Intent();
        intent.putExtra(EXTRA_ADDRESS, showAddress);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 获取数据
     */
    private void getData() {
        // Re-read on each load so that a sign-in done on another screen is picked up.
        userId = App.getPrefsHelper().getString("user_id", "");
        showProgress();
        App.getAppAction().showAddress(userId, new ActionCallbackListener<ApiResponse<List<ShowAddress>>>() {
            @Override
            public void onActionSuccess(ApiResponse<List<ShowAddress>> data) {
                hideProgress();
                List<ShowAddress> showAddressList = data.getData();
                if (showAddressList == null || showAddressList.isEmpty()) {
                    hideProgress();
                    handler.sendEmptyMessage(SHOW_ADDRESS_EMPTY);
                } else {
                    Message msg = Message.obtain();
                    msg.what = SHOW_ADDRESS_SUCCESS;
                    msg.obj = showAddressList;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onActionFailure(int errorCode, String message) {
                hideProgress();
                handler.sendEmptyMessage(SHOW_ADDRESS_FAILURE);
            }
        });
        // This notification does not wait for the reply; new data reaches the screen only through
        // handleMessage, which sets a new adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
