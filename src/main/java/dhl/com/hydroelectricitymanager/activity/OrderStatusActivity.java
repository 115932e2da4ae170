/*
 * Shows how far a reservation order has progressed. updateUI reads a MyReservation from the intent
 * and makes timeline rows visible according to its order state. The screen can also open the
 * order's detail page, look up the assigned plumber's profile or go back. The plumber lookup runs
 * asynchronously; its callback posts a Message to the handler. handleMessage then copies the first
 * returned staff record into a new StaffInformation and opens the profile screen, or shows a toast
 * when the lookup fails.
 */
package dhl.com.hydroelectricitymanager.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import dhl.com.api.ApiResponse;
import dhl.com.core.engine.ActionCallbackListener;
import dhl.com.hydroelectricitymanager.App;
import dhl.com.hydroelectricitymanager.R;
import dhl.com.hydroelectricitymanager.util.handler.IStaticHandler;
import dhl.com.hydroelectricitymanager.util.handler.StaticHandlerFactory;
import dhl.com.model.StaffInformation;
import dhl.com.model.my.reservation.MyReservation;

import java.util.List;

public class OrderStatusActivity extends BaseActivity implements IStaticHandler {

    /**
     * Intent extra key that the launching screen must use for the MyReservation parcel.
     */
    public static final String ORDER_DETAIL_DATA_INTENT = "order_detail_data_intent";

    @Bind(R.id.orderDetail)
    Button orderDetail;

    @Bind(R.id.lineDownFirst)
    View lineDownFirst;

    @Bind(R.id.statusTwo)
    RelativeLayout statusTwo;

    @Bind(R.id.lineDownSecond)
    View lineDownSecond;

    @Bind(R.id.statusThree)
    RelativeLayout statusThree;

    @Bind(R.id.lineDownThird)
    View lineDownThird;

    @Bind(R.id.statusFour)
    RelativeLayout statusFour;

    @Bind(R.id.lineDownFourth)
    View lineDownFourth;

    @Bind(R.id.statusFive)
    RelativeLayout statusFive;

    @Bind(R.id.lineDownFive)
    View lineDownFive;

    @Bind(R.id.statusSix)
    RelativeLayout statusSix;

    @Bind(R.id.lineDownSix)
    View lineDownSix;

    @Bind(R.id.statusSeven)
    RelativeLayout statusSeven;

    @Bind(R.id.statusEight)
    RelativeLayout statusEight;

    @Bind(R.id.lineDownEight)
    View lineDownEight;

    @Bind(R.id.statusNine)
    RelativeLayout statusNine;

    /**
     * Codes for the plumber lookup; they only need to be distinct within this activity's handler.
     */
    public static final int SHOW_DATA_SUCCESS = 0x101;
    public static final int SHOW_DATA_FAILURE = 0x102;

    /**
     * Null when the extra is missing; then updateUI changes nothing and the order-detail button
     * does nothing.
     */
    private MyReservation data;

    /**
     * Taken from getPersonageid; when it is null or empty, the plumber button sends no request and
     * gives no feedback.
     */
    private String plumberId;

    private Handler handler = StaticHandlerFactory.create(this);

    @Override
    protected int getContentView() {
        return R.layout.activity_order_status;
    }

    @Override
    protected void updateUI() {
        data = getIntent().getParcelableExtra(ORDER_DETAIL_DATA_INTENT);

        if (data != null) {
            int state = data.getOrderstate();
            this.plumberId = data.getPersonageid();

            System.out.println("订单的状态值为" + state);

            // For states 0 to 6, state n makes rows two through n+1 visible and hides the
            // connector below the last row shown. For example, state 2 shows statusTwo and
            // statusThree and hides lineDownThird.
            switch (state) {
                case 0:
                    lineDownFirst.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    statusTwo.setVisibility(View.VISIBLE);
                    lineDownSecond.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    statusTwo.setVisibility(View.VISIBLE);
                    statusThree.setVisibility(View.VISIBLE);
                    lineDownThird.setVisibility(View.INVISIBLE);
                    break;
                case 3:
                    statusTwo.setVisibility(View.VISIBLE);
                    statusThree.setVisibility(View.VISIBLE);
                    statusFour.setVisibility(View.VISIBLE);
                    lineDownFourth.setVisibility(View.INVISIBLE);
                    break;
                case 4:
                    statusTwo.setVisibility(View.VISIBLE);
                    statusThree.setVisibility(View.VISIBLE);
                    statusFour.setVisibility(View.VISIBLE);
                    statusFive.setVisibility(View.VISIBLE);
                    lineDownFive.setVisibility(View.INVISIBLE);
                    break;
                case 5:
                    statusTwo.setVisibility(View.VISIBLE);
                    statusThree.setVisibility(View.VISIBLE);
                    statusFour.setVisibility(View.VISIBLE);
                    statusFive.setVisibility(View.VISIBLE);
                    statusSix.setVisibility(View.VISIBLE);
                    lineDownSix.setVisibility(View.INVISIBLE);
                    break;
                // State 6 shows every row through statusSeven and hides no connector, since none
                // is bound below statusSeven.
                case 6:
                    statusTwo.setVisibility(View.VISIBLE);
                    statusThree.setVisibility(View.VISIBLE);
                    statusFour.setVisibility(View.VISIBLE);
                    statusFive.setVisibility(View.VISIBLE);
                    statusSix.setVisibility(View.VISIBLE);
                    statusSeven.setVisibility(View.VISIBLE);
                    break;
                // The second call wins, so for state 10 statusEight is shown and its connector
                // ends up invisible.
                case 10:
                    statusEight.setVisibility(View.VISIBLE);
                    lineDownEight.setVisibility(View.VISIBLE);
                    lineDownEight.setVisibility(View.INVISIBLE);
                    break;
                // State 13 shows statusEight, its connector and statusNine. Any state value
                // without a case here leaves the layout as inflated.
                case 13:
                    statusEight.setVisibility(View.VISIBLE);
                    lineDownEight.setVisibility(View.VISIBLE);
                    statusNine.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }


    @OnClick({R.id.tvTitle, R.id.orderDetail, R.id.btn_plumber})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_plumber:
                // Only this case makes a network call; the other two act at once on the main
                // thread.
                if (!TextUtils.isEmpty(plumberId)) {
                    App.getAppAction().getPlumberInformation(plumberId, new ActionCallbackListener<ApiResponse<List<StaffInformation>>>() {
                        @Override
                        public void onActionSuccess(ApiResponse<List<StaffInformation>> data) {
                            // A null or empty list is treated like a transport failure, so both
                            // cases end in the same not-found toast.
                            if (data.getData() != null && !data.getData().isEmpty()) {
                                Message msg = Message.obtain();
                                msg.what = SHOW_DATA_SUCCESS;
                                msg.obj = data.getData();
                                handler.sendMessage(msg);
                            } else {
                                handler.sendEmptyMessage(SHOW_DATA_FAILURE);
                            }
                        }

                        @Override
                        public void onActionFailure(int errorCode, String message) {
                            handler.sendEmptyMessage(SHOW_DATA_FAILURE);
                        }
                    });
                }
                break;
            case R.id.orderDetail:
                if (data != null) {
                    Intent intent = new Intent(this, ReservationOrderDetailActivity.class);
                    // The extra key is a literal here and must match the key the detail screen
                    // reads.
                    intent.putExtra("order_detail_data", data);
                    startActivity(intent);
                }
                break;
            case R.id.tvTitle:
                onBackPressed();
                break;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SHOW_DATA_SUCCESS:
                // Only the SHOW_DATA_SUCCESS path sets obj, and it always holds a non-empty list,
                // so this unchecked cast relies on that message code.
                List<StaffInformation> staffList = (List<StaffInformation>) msg.obj;
                if (staffList != null && !staffList.isEmpty()) {
                    // Only the first staff record is used, and the ninth constructor argument is
                    // the literal string "NULL" rather than a field of that record.
                    StaffInformation mStaffInformation = new StaffInformation(
                            staffList.get(0)
                                    .getPicture(), staffList.get(0)
                            .getGade(), staffList.get(0)
                            .getRobnumber(), staffList.get(0)
                            .getType(), staffList.get(0)
                            .getIntroduce(), staffList.get(0)
                            .getMien(), staffList.get(0)
                            .getSpecificaddress(), staffList.get(0)
                            .getName(), "NULL", staffList.get(0)
                            .getId());
                    Intent intent = new Intent(this, StaffInformationDetailActivity.class);
                    intent.putExtra("look_info", mStaffInformation);
                    startActivity(intent);
                }
                break;
            case SHOW_DATA_FAILURE:
                Toast.makeText(context, "水电工不存在！", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
