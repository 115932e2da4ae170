/*
 * Shows one finished repair order's problem, service time and address, and lets the user give the
 * staff member three star ratings and submit them. updateUI fills the text from a MyReservation or
 * a MyService parcel taken from the launching intent. onClick sends the ratings, the order id and
 * the stored user id through App's action layer. The asynchronous callback does not touch views;
 * it posts a Message to the handler, and handleMessage shows a toast, finishing the screen only on
 * success.
 */
package dhl.com.hydroelectricitymanager.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import dhl.com.api.ApiResponse;
import dhl.com.core.engine.ActionCallbackListener;
import dhl.com.hydroelectricitymanager.App;
import dhl.com.hydroelectricitymanager.R;
import dhl.com.hydroelectricitymanager.util.handler.IStaticHandler;
import dhl.com.hydroelectricitymanager.util.handler.StaticHandlerFactory;
import dhl.com.model.my.MyService;
import dhl.com.model.my.reservation.MyReservation;

/**
 * 评价页面
 *
 */
public class OrderEvaluateActivity extends BaseActivity implements IStaticHandler {

    /**
     * Intent extra keys; a caller supplies one of them, and updateUI reads both.
     */
    public static final String ORDER_DETAIL = "order_detail";
    public static final String FEATURE_DETAIL = "feature_detail";

    /**
     * Message codes only have to differ from one another within this activity's handler.
     */
    public static final int EVALUTE_SUCCESS = 0x101;
    public static final int EVALUTE_FAILURE = 0x102;
    public static final int REQUEST_DATA_FAILURE = 0x103;

    /**
     * Created at field initialisation with this activity as the IStaticHandler, so each posted
     * message comes back to handleMessage below.
     */
    private Handler handler = StaticHandlerFactory.create(this);

    @Bind(R.id.backLeftWhite)
    TextView backLeftWhite;

    @Bind(R.id.maintenanceProblem)
    TextView maintenanceProblem;                //维修问题

    @Bind(R.id.maintenanceTime)
    TextView maintenanceTime;                   //服务时间

    @Bind(R.id.maintenanceAddress)
    TextView maintenanceAddress;                //服务地址

    @Bind(R.id.attitudeGrade)
    RatingBar attitudeGrade;                    //维修人员的服务态度评分

    @Bind(R.id.onTimeGrade)
    RatingBar onTimeGrade;                      //维修人员的维修准时性评分

    @Bind(R.id.skillGrade)
    RatingBar skillGrade;                       //维修人员的专业程度评分

    private MyReservation orderData;            //从订单页面 传过来的维修记录
    private MyService featureData;              //从设备详情页面传过来的确认维修的订单信息
    /**
     * These four hold values from whichever parcel was applied last; if neither extra is present
     * they stay null, and orderId is then sent as null.
     */
    private String address;
    private String serviceTime;
    private String content;
    private  String orderId;

    @Override
    protected int getContentView() {
        return R.layout.activity_order_my_evaluate;
    }

    @Override
    protected void updateUI() {

        //获取 上一页面 传过来的值
        orderData = getIntent().getParcelableExtra(ORDER_DETAIL);
        // Both extras are read; when both exist, the featureData block runs second and its values
        // overwrite those taken from orderData.
        featureData = getIntent().getParcelableExtra(FEATURE_DETAIL);

        //当从 我的 -- 订单 中 传过来 数据时
        if (orderData != null) {
            address = orderData.getUseraddress();
            serviceTime = orderData.getEndtime();
            content = orderData.getContent();
            orderId = orderData.getId();
        }

        //当 从 设备详情 页面 传过来数据 时
        if (featureData != null) {
            address = featureData.getUseraddress();
            serviceTime = featureData.getEndtime();
            // For the MyService source the problem text comes from getItem, while the
            // MyReservation source uses getContent.
            content = featureData.getItem();
            orderId = featureData.getId();
        }

        //将 获取的 值 通过各组件展示出来
        maintenanceProblem.setText(content);
        maintenanceTime.setText(serviceTime);
        maintenanceAddress.setText(address);

    }

    @OnClick({R.id.backLeftWhite, R.id.commitEvaluate})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backLeftWhite:
                onBackPressed();
                break;
            case R.id.commitEvaluate:
                //提交评价
                String attitude = Integer.toString((int) attitudeGrade.getRating());
                String time = Integer.toString((int) onTimeGrade.getRating());
                String skill = Integer.toString((int) skillGrade.getRating());
                // Falls back to an empty string when no user_id has been saved in preferences.
                String userId = App.getPrefsHelper().getString("user_id", "");
                System.out.println("评价内容" + attitude + "," + time + "," + skill + "??" + userId + "??" + content + "??" + orderId);
                // Arguments go in the order orderId, an empty string, time, attitude, skill,
                // userId, which differs from the order in which the ratings were read above.
                App.getAppAction().evaluateOrder(orderId, "", time, attitude, skill, userId, new ActionCallbackListener<ApiResponse<Void>>() {
                    @Override
                    public void onActionSuccess(ApiResponse<Void> data) {

                        // Only state 200 counts as success; any other state in a delivered
                        // response is a failure and carries the server's msg for the toast.
                        if (data.getState() == 200) {
                            Message msg = Message.obtain();
                            msg.what = EVALUTE_SUCCESS;
                            msg.obj = data.getMsg();
                            handler.sendMessage(msg);

                        } else {
                            Message msg = Message.obtain();
                            msg.what = EVALUTE_FAILURE;
                            msg.obj = data.getMsg();
                            handler.sendMessage(msg);
                        }
                    }

                    @Override
                    public void onActionFailure(int errorCode, String message) {
                        // Transport-level failures ignore errorCode and message and show a fixed
                        // network-error toast instead.
                        handler.sendEmptyMessage(REQUEST_DATA_FAILURE);
                    }
                });
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and drops the references to the two parcels.
        if (orderData != null)
            orderData = null;

        if (featureData != null)
            featureData = null;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case EVALUTE_SUCCESS:
                // On success the server message is toasted and the screen closes; on
                // EVALUTE_FAILURE it stays open, so the user can submit again.
                String message = (String) msg.obj;
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                finish();
                break;
            case EVALUTE_FAILURE:
                String messages = (String) msg.obj;
                Toast.makeText(this, messages, Toast.LENGTH_SHORT).show();
                break;
            case REQUEST_DATA_FAILURE:
                Toast.makeText(this, "请求网络错误，请检查网络状态！", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
