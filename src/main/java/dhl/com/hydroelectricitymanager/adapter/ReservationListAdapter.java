/*
 * Shows a user's reservations as list rows and lets the user act on each order from its row. The
 * constructor drops orders in states 11 and 12 from the given list, and getView picks each row's
 * label, color and buttons from the order state, showing the price less any coupon. Button clicks
 * call cancelOrder or deleteOrder on App.getAppAction(). Their callbacks post message codes to the
 * handler, and handleMessage then shows a toast, redraws, or fetches the user's reservations again
 * and swaps them in.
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
import dhl.com.hydroelectricitymanager.activity.OrderConfirmHydroelectricity;
import dhl.com.hydroelectricitymanager.activity.OrderEvaluateActivity;
import dhl.com.hydroelectricitymanager.util.handler.IStaticHandler;
import dhl.com.hydroelectricitymanager.util.handler.StaticHandlerFactory;
import dhl.com.model.my.reservation.MyReservation;

import java.util.List;

public class ReservationListAdapter extends BaseAdapter implements IStaticHandler {
    /**
     * Message codes that handleMessage switches on; a failed delete also sends
     * ORDER_CANCLE_FAILURE, so it shows the same toast as a failed cancel.
     */
    private static final int ORDER_CANCLE_SUCCESS = 0X101;
    private static final int ORDER_CANCLE_FAILURE = 0X102;
    private static final int ORDER_DELETE_SUCCESS = 0x103;
    private static final int REQUEST_SUCCESS = 0x104;
    private static final int REQUEST_FAILURE=0x105;
    private Context context;
    /**
     * Starts as the caller's list, filtered in place; rows remove their own order from it after a
     * cancel (state 0) or delete (state 6), and a REQUEST_SUCCESS message replaces it with the
     * refetched list.
     */
    private List<MyReservation> myReservationList;
    private Handler handler;
    /**
     * discount and actual are shared by all rows and are recomputed on every getView call, so they
     * only hold the values of the row drawn last.
     */
    private double discount;
    private double actual;

    public ReservationListAdapter(Context context, List<MyReservation> myReservationList) {
        // Every message sent through this handler, from any row's callback, arrives in
        // handleMessage below.
        handler = StaticHandlerFactory.create(this);
        this.context = context;
        this.myReservationList = myReservationList;
        dropHidden(myReservationList);
    }

    /**
     * Walks from the end so a removal never shifts an index still to be visited: for states [11,
     * 12, 0], i=2 keeps, i=1 and i=0 remove, leaving [0]. The list passed in is changed itself,
     * not a copy.
     */
    private static void dropHidden(List<MyReservation> list) {
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getOrderstate() == 11 || list.get(i).getOrderstate() == 12) {
                list.remove(i);
            }
        }
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return myReservationList != null ? myReservationList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflates a row only when there is no recycled view to reuse; a reused view still has its
        // old buttons and listeners, which is why they are reset further down.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_reservation, parent, false);

        }
        TextView maintenanceProjects = (TextView) convertView.findViewById(R.id.maintenanceProjects);
        TextView itemReservationEvaluation = (TextView) convertView.findViewById(R.id.itemReservationEvaluation);
        TextView descriptionProblem = (TextView) convertView.findViewById(R.id.descriptionProblem);
        TextView reservationDate = (TextView) convertView.findViewById(R.id.reservationDate);
        TextView maintenancePrice = (TextView) convertView.findViewById(R.id.maintenancePrice);
        Button btEvaluation = (Button) convertView.findViewById(R.id.btEvaluation);
        Button btCancel = (Button) convertView.findViewById(R.id.btCancel);
        String projectName = myReservationList.get(position).getProject();

        int orderStatus = myReservationList.get(position).getOrderstate();
        String reservationTime = myReservationList.get(position).getEndtime();
        String problem = myReservationList.get(position).getContent();
        String price = myReservationList.get(position).getPrice();
        // The price string must be numeric: Double.parseDouble throws NumberFormatException on
        // text such as "" and NullPointerException on null.
        double total = Double.parseDouble(price);
        String couponPrice = myReservationList.get(position).getPriceprivailege();
        // A null or blank coupon value counts as no discount.
        if (couponPrice == null || TextUtils.isEmpty(couponPrice)) {
            discount = 0.00;
        } else {
            discount = Double.parseDouble(couponPrice);
        }
        // For price "50" and coupon "8.5" this gives 41.5, shown as "￥41.5"; a coupon of "60"
        // would give -10, which is clamped to 0.0 and shown as "￥0.0".
        actual = total - discount;
        if (actual < 0) {
            actual = 0.00;
        }

        // Captured for the click listeners; List.remove(Object) later drops the first element
        // equal to this reservation.
        final String orderId = myReservationList.get(position).getId();
        final MyReservation reservation = myReservationList.get(position);
        //projectName
        maintenanceProjects.setText(projectName);
        //problem
        descriptionProblem.setText(problem);
        //date
        reservationDate.setText(reservationTime);
        //price
        maintenancePrice.setText("￥" + actual);
        // A recycled row starts again as a fresh one: both buttons hidden, the orange background.
        btCancel.setVisibility(View.INVISIBLE);
        btEvaluation.setVisibility(View.INVISIBLE);
        btEvaluation.setBackgroundResource(R.drawable.button_orange);
        //orderStatus
        switch (orderStatus) {
            case 0:
                itemReservationEvaluation.setText("待付款");
                itemReservationEvaluation.setTextColor(Color.parseColor("#F44336"));
                btEvaluation.setVisibility(View.VISIBLE);
                btCancel.setVisibility(View.VISIBLE);
                btEvaluation.setText("去付款");
                btEvaluation.setClickable(true);
                // The MyReservation goes into the Intent as the extra "show_reservation", so the
                // type has to be Serializable or Parcelable for putExtra to accept it.
                btEvaluation.setOnClickListener(v -> {
                    MyReservation myReservation = myReservationList.get(position);
                    Intent intent = new Intent(context, OrderConfirmHydroelectricity.class);
                    intent.putExtra("show_reservation",myReservation);
                    context.startActivity(intent);

                });
                //取消此条订单
                btCancel.setClickable(true);
                btCancel.setOnClickListener(v -> {
                    // Only a response state of 200 counts as success; any other state sends no
                    // message, so the row stays and no toast appears.
                    App.getAppAction().cancelOrder(orderId, new ActionCallbackListener<ApiResponse>() {
                        @Override
                        public void onActionSuccess(ApiResponse data) {
                          if (data.getState() == 200){
                              // Removes the row at once; the ORDER_CANCLE_SUCCESS message then
                              // refetches the whole list from the server.
                              myReservationList.remove(reservation);
                              Message msg = Message.obtain();
                              msg.what = ORDER_CANCLE_SUCCESS;
                              handler.sendMessage(msg);
                          }

                        }

                        @Override
                        public void onActionFailure(int errorCode, String message) {
                           handler.sendEmptyMessage(ORDER_CANCLE_FAILURE);
                        }
                    });
                });

                break;

            case 1:
                itemReservationEvaluation.setText("已付款待接单");
                itemReservationEvaluation.setTextColor(Color.parseColor("#ff7a00"));
                btCancel.setVisibility(View.INVISIBLE);
                btEvaluation.setClickable(true);
                btEvaluation.setVisibility(View.VISIBLE);
                btEvaluation.setText("取消");
                btEvaluation.setBackgroundResource(R.drawable.button_gray);
                // In state 1 the evaluation button, grayed, acts as the cancel button; unlike
                // state 0 it leaves the local list alone and relies on the refetch to change the
                // row.
                btEvaluation.setOnClickListener(v -> {

                App.getAppAction().cancelOrder(orderId, new ActionCallbackListener<ApiResponse>() {
                    @Override
                    public void onActionSuccess(ApiResponse data) {
                        if (data.getState() ==200){
                            Message msg = Message.obtain();
                            msg.what = ORDER_CANCLE_SUCCESS;
                            handler.sendMessage(msg);
                        }
                    }

                    @Override
                    public void onActionFailure(int errorCode, String message) {
                        handler.sendEmptyMessage(ORDER_CANCLE_FAILURE);
                    }
                });

                });
                break;
            case 2:
                itemReservationEvaluation.setText("已接单待上门");
                itemReservationEvaluation.setTextColor(Color.parseColor("#FF5722"));
                btCancel.setVisibility(View.INVISIBLE);
                btEvaluation.setVisibility(View.INVISIBLE);
                break;
            case 3:
                itemReservationEvaluation.setText("服务中");
                itemReservationEvaluation.setTextColor(Color.parseColor("#2196f3"));
                btCancel.setVisibility(View.INVISIBLE);
                btEvaluation.setVisibility(View.INVISIBLE);

                break;
            case 4:
                itemReservationEvaluation.setText("待支付材料费");
                itemReservationEvaluation.setTextColor(Color.parseColor("#E91E63"));
                btCancel.setVisibility(View.INVISIBLE);
                btEvaluation.setVisibility(View.INVISIBLE);

                break;
            case 5:
                itemReservationEvaluation.setText("支付完成待评价");
                itemReservationEvaluation.setTextColor(Color.parseColor("#000000"));
                btEvaluation.setVisibility(View.VISIBLE);
                btEvaluation.setClickable(true);
                btEvaluation.setText("未评价");
                btEvaluation.setOnClickListener(v -> {
                    // Builds a smaller MyReservation holding only the content, user address, end
                    // time and id, and sends it to OrderEvaluateActivity as "order_detail".
                    MyReservation myReservationEvaluate = new MyReservation(myReservationList.get(position).getContent(), myReservationList.get(position).getUseraddress(), myReservationList.get(position).getEndtime(), myReservationList.get(position).getId());
                    //装载订单信息
                    Intent intent = new Intent(context, OrderEvaluateActivity.class);
                    intent.putExtra("order_detail", myReservationEvaluate);
                    context.startActivity(intent);
                });

                break;
            case 6:
                itemReservationEvaluation.setText("订单已完成");
                itemReservationEvaluation.setTextColor(Color.parseColor("#9E9E9E"));
                btEvaluation.setVisibility(View.VISIBLE);
                btEvaluation.setBackgroundResource(R.drawable.button_gray);
                btEvaluation.setText("删除");
                btCancel.setVisibility(View.INVISIBLE);
                btEvaluation.setOnClickListener(v -> {
                    // On a state of 200 the row is removed locally and ORDER_DELETE_SUCCESS only
                    // redraws the list, with no refetch.
                    App.getAppAction().deleteOrder(orderId, new ActionCallbackListener<ApiResponse<Void>>() {
                        @Override
                        public void onActionSuccess(ApiResponse<Void> data) {
                            if (data.getState() == 200){
                                myReservationList.remove(reservation);
                                Message msg = Message.obtain();
                                 msg.what = ORDER_DELETE_SUCCESS;
                                 handler.sendMessage(msg);
                            }
                        }

                        @Override
                        public void onActionFailure(int errorCode, String message) {

                            handler.sendEmptyMessage(ORDER_CANCLE_FAILURE);
                        }
                    });
                });
                break;
            // Only the evaluation button is hidden here; the cancel button is already hidden by
            // the reset before the switch.
            case 10:
                itemReservationEvaluation.setText("订单已取消退款中");
                btEvaluation.setVisibility(View.INVISIBLE);
                itemReservationEvaluation.setTextColor(Color.parseColor("#607D8B"));
                break;

            case 13:
                itemReservationEvaluation.setText("退款成功");
                itemReservationEvaluation.setTextColor(Color.GREEN);
                break;
            default:
                break;
        }
        return convertView;
    }

    @Override
    public void handleMessage(Message msg) {
        // Runs on the thread of the handler built by StaticHandlerFactory; cancel success leads to
        // a fetch whose own callback posts REQUEST_SUCCESS or REQUEST_FAILURE back here.
        switch (msg.what) {
            case ORDER_CANCLE_SUCCESS:
               // Looks up the user id stored under "user_id" in the app preferences, falling back
               // to an empty string, and asks showMyReservation for that user's reservations.
               String userId = App.getPrefsHelper().getString("user_id", "");
               App.getAppAction().showMyReservation(userId, new ActionCallbackListener<ApiResponse<List<MyReservation>>>() {
                   @Override
                   public void onActionSuccess(ApiResponse<List<MyReservation>> data) {
                       // A null or empty result is sent as REQUEST_FAILURE, which redraws the
                       // current list.
                       if (data.getData() != null && !data.getData().isEmpty()){
                           List<MyReservation> reservations = data.getData();
                           Message msg = Message.obtain();
                           msg.what = REQUEST_SUCCESS;
                           msg.obj = reservations;
                           handler.sendMessage(msg);
                       }else {
                           handler.sendEmptyMessage(REQUEST_FAILURE);
                       }
                   }

                   @Override
                   public void onActionFailure(int errorCode, String message) {
                       handler.sendEmptyMessage(REQUEST_FAILURE);
                   }
               });
                break;
            case ORDER_CANCLE_FAILURE:
                Toast.makeText(context, "网络请求错误", Toast.LENGTH_SHORT).show();

                break;
            case ORDER_DELETE_SUCCESS:
            case REQUEST_FAILURE:
                //刷新列表
                notifyDataSetChanged();
                break;
            case REQUEST_SUCCESS:
                // The unchecked cast matches the List<MyReservation> put in msg.obj above; the
                // caller's original list is no longer the one shown after this.
                myReservationList = (List<MyReservation>) msg.obj;
                // A refetched list is filtered the same way as the one given to the constructor,
                // so orders in states 11 and 12 stay hidden.
                dropHidden(myReservationList);
                notifyDataSetChanged();
                break;
               default:
                   break;
        }
    }

}
