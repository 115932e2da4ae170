/*
 * Lists the user's feature-service orders, one row per MyService, and lets each row act on its
 * order according to its numeric order state. Each row shows the unit price, quantity, reservation
 * time and a total of quantity times unit price. Pending orders can be paid or cancelled, finished
 * orders can be evaluated, and completed orders can be deleted. Cancel and delete call the app
 * action layer, whose callbacks remove the order from the shared list and post a message to the
 * handler. handleMessage then refreshes the list or shows an error toast.
 */
package dhl.com.hydroelectricitymanager.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import dhl.com.api.ApiResponse;
import dhl.com.core.engine.ActionCallbackListener;
import dhl.com.hydroelectricitymanager.App;
import dhl.com.hydroelectricitymanager.R;
import dhl.com.hydroelectricitymanager.activity.FeatureServicePaymentActivity;
import dhl.com.hydroelectricitymanager.activity.OrderEvaluateActivity;
import dhl.com.hydroelectricitymanager.util.handler.IStaticHandler;
import dhl.com.hydroelectricitymanager.util.handler.StaticHandlerFactory;
import dhl.com.model.my.MyService;
import dhl.com.model.water.WaterFeature;

import java.util.List;

/**
 * 特色服务适配器
 */
public class MyFeatureService extends BaseAdapter implements IStaticHandler {

    /**
     * What codes, private to this class, tell handleMessage which result arrived; the failure code
     * serves both cancel and delete.
     */
    private static final int ORDER_CANCLE_SUCCESS = 0x101;
    private static final int ORDER_CANCLE_FAILURE = 0x102;
    private static final int ORDER_DELETE_SUCCESS = 0x103;

    /**
     * The factory ties this handler to the adapter, so each message sent from the network
     * callbacks arrives in handleMessage below.
     */
    private Handler handler = StaticHandlerFactory.create(this);
    private Context context;
    private Button btEvaluation;
    /**
     * The caller's list object itself, not a copy, so the removals after cancel or delete also
     * change the caller's list.
     */
    private List<MyService> featureService;
    private String serviceAddress;

    public MyFeatureService(Context context, List<MyService> featureService) {
        this.context = context;
        this.featureService = featureService;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty view rather than throwing.
        return featureService != null ? featureService.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the MyService at it, so callers of getItem get an Integer
        // back.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_feature_service, parent, false);
        }

        TextView maintenanceProjects = (TextView) convertView.findViewById(R.id.maintenanceProjects);
        TextView itemReservationEvaluation = (TextView) convertView.findViewById(R.id.itemReservationEvaluation);
        TextView number = (TextView) convertView.findViewById(R.id.number);
        TextView descriptionProblem = (TextView) convertView.findViewById(R.id.descriptionProblem);
        TextView price = (TextView) convertView.findViewById(R.id.price);
        TextView reservationDate = (TextView) convertView.findViewById(R.id.reservationDate);
        TextView maintenancePrice = (TextView) convertView.findViewById(R.id.maintenancePrice);

        // This field is overwritten on every bind, so it only ever holds the evaluation button of
        // the row bound last; the click handlers below use captured row data, not this field.
        btEvaluation = (Button) convertView.findViewById(R.id.btEvaluation);
        final Button btCancel = (Button) convertView.findViewById(R.id.btCancel);

        String projectName = featureService.get(position).getItem();
        String state = featureService.get(position).getOrderstate();
        String amount = featureService.get(position).getNumber();
        String typePrice = featureService.get(position).getTypeprice();
        serviceAddress = featureService.get(position).getUseraddress();
        if (TextUtils.isEmpty(serviceAddress)) {
            serviceAddress = "暂无";
        }

        // Both quantity and unit price must be numeric strings, or parsing throws and the row
        // can't be drawn; for example, quantity "2" and unit price "15.5" give 31.0, shown as
        // "￥31.0".
        double num = Double.parseDouble(amount);
        double priceType = Double.parseDouble(typePrice);
        final double totalPrice = num * priceType;

        // The order object is captured so a later removal targets this exact order, even if
        // earlier removals have shifted the positions.
        final MyService service = featureService.get(position);
        final String orderId = featureService.get(position).getId();
        final String numberService = "数量:" + amount + featureService.get(position).getTypeunit();
        String reservationTime = featureService.get(position).getEndtime();
        String unitPrice = "单价:￥" + typePrice + featureService.get(position).getTypeunit();

        price.setText(unitPrice);
        number.setText(numberService);
        maintenanceProjects.setText(projectName);
        descriptionProblem.setText("项目:" + projectName);
        reservationDate.setText(TextUtils.isEmpty(reservationTime) ? "预约时间:暂无" : "预约时间:" + reservationTime);
        maintenancePrice.setText("￥" + totalPrice);


        int orderStatus;
        // An empty state counts as 0, pending payment; a non-numeric state makes parseInt throw.
        if (TextUtils.isEmpty(state)) {
            orderStatus = 0;
        } else {
            orderStatus = Integer.parseInt(state);
        }

        // A recycled row starts again as a fresh one: both buttons hidden, the blue background.
        btEvaluation.setVisibility(View.GONE);
        btCancel.setVisibility(View.GONE);
        btEvaluation.setBackgroundColor(Color.parseColor("#1976D2"));
        // States 0 to 4 run from unpaid through paid, accepted and awaiting evaluation to
        // completed; any other value leaves both buttons hidden.
        switch (orderStatus) {
            case 0:
                itemReservationEvaluation.setText("待付款");
                itemReservationEvaluation.setTextColor(Color.RED);
                btEvaluation.setVisibility(View.VISIBLE);
                btCancel.setVisibility(View.VISIBLE);
                btEvaluation.setText("去付款");
                btCancel.setText("取消");
                // An unpaid order has no reservation yet, so this overrides the end time set
                // above.
                reservationDate.setText("预约时间:暂无");
                btEvaluation.setTextColor(Color.WHITE);
                btCancel.setTextColor(Color.WHITE);
                btEvaluation.setOnClickListener(view -> {
                    // The payment screen gets the item, the order's price field and the order id,
                    // wrapped in a WaterFeature under the "feature_service" extra.
                    WaterFeature waterFeature = new WaterFeature();
                    waterFeature.setItem(featureService.get(position).getItem());
                    waterFeature.setTypePrice(featureService.get(position).getPrice());
                    waterFeature.setOrderId(featureService.get(position).getId());
                    Intent intent = new Intent(context, FeatureServicePaymentActivity.class);
                    intent.putExtra("feature_service", waterFeature);
                    context.startActivity(intent);
                });
                // Only a response state of 200 removes the order and triggers a refresh; any other
                // state on a successful call changes nothing and shows no message.
                btCancel.setOnClickListener(view -> App.getAppAction().cancelOrder(orderId, new ActionCallbackListener<ApiResponse>() {
                    @Override
                    public void onActionSuccess(ApiResponse data) {
                        if (data.getState() == 200) {
                            featureService.remove(service);
                            Message msg = Message.obtain();
                            msg.what = ORDER_CANCLE_SUCCESS;
                            handler.sendMessage(msg);
                        }
                    }

                    @Override
                    public void onActionFailure(int errorCode, String message) {
                        handler.sendEmptyMessage(ORDER_CANCLE_FAILURE);
                    }
                }));
                break;
            case 1:
                itemReservationEvaluation.setText("已付款待接单");
                itemReservationEvaluation.setTextColor(Color.BLUE);
                break;
            case 2:
                itemReservationEvaluation.setText("已接单服务中");
                itemReservationEvaluation.setTextColor(Color.GREEN);
                break;
            case 3:
                itemReservationEvaluation.setText("服务完成待评价");
                itemReservationEvaluation.setTextColor(Color.YELLOW);
                btEvaluation.setVisibility(View.VISIBLE);
                btEvaluation.setText("去评价");
                btEvaluation.setTextColor(Color.YELLOW);
                btEvaluation.setOnClickListener(view -> {
                    // The evaluation screen gets a new MyService holding only the item, id, user
                    // address and end time, under the "feature_detail" extra.
                    MyService myFeatureEvaluate = new MyService(featureService.get(position).getItem(),
                            featureService.get(position).getId(),
                            featureService.get(position).getUseraddress(),
                            featureService.get(position).getEndtime());
                    Intent intent = new Intent(context, OrderEvaluateActivity.class);
                    intent.putExtra("feature_detail", myFeatureEvaluate);
                    context.startActivity(intent);
                });
                break;
            case 4:
                itemReservationEvaluation.setText("订单已完成");
                btEvaluation.setVisibility(View.VISIBLE);
                // This gray background replaces the blue one; the reset before the switch restores
                // the blue when the row view is reused.
                btEvaluation.setBackgroundResource(R.drawable.button_gray);
                btEvaluation.setText("删除");
                btEvaluation.setTextColor(Color.WHITE);
                // Deletion follows the same rule as cancellation: the order is removed only on
                // state 200, and a failed call uses the shared failure message.
                btEvaluation.setOnClickListener(view -> App.getAppAction().deleteOrder(orderId, new ActionCallbackListener<ApiResponse<Void>>() {
                    @Override
                    public void onActionSuccess(ApiResponse<Void> data) {
                        if (data.getState() == 200) {
                            featureService.remove(service);
                            Message msg = Message.obtain();
                            msg.what = ORDER_DELETE_SUCCESS;
                            handler.sendMessage(msg);
                        }
                    }

                    @Override
                    public void onActionFailure(int errorCode, String message) {
                        handler.sendEmptyMessage(ORDER_CANCLE_FAILURE);
                    }
                }));
                break;
        }
        return convertView;
    }

    @Override
    public void handleMessage(Message msg) {

        // Both success codes only redraw the list; the order was already removed from the list in
        // the callback before the message was sent.
        switch (msg.what) {
            // 订单取消成功
            case ORDER_CANCLE_SUCCESS:
                notifyDataSetChanged();
                break;
            // 订单取消或删除失败
            case ORDER_CANCLE_FAILURE:
                Toast.makeText(context, "网络请求错误", Toast.LENGTH_SHORT).show();
                break;
            // 订单删除成功
            case ORDER_DELETE_SUCCESS:
                notifyDataSetChanged();
                break;

        }
    }
}
