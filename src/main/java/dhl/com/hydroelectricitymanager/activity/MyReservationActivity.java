/*
 * Lists the stored user's reservations and opens a status screen for the one tapped. getData shows
 * progress, requests the reservations through the app action with the saved user id, and its
 * callback posts one of three message codes to a handler. handleMessage then either fills the list
 * with a new adapter or shows the empty-state layout instead. getData runs from both updateUI and
 * onResume, so each resume fetches the list again. Tapping a row copies that reservation into a
 * new MyReservation and starts OrderStatusActivity with it.
 */
package dhl.com.hydroelectricitymanager.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import dhl.com.api.ApiResponse;
import dhl.com.core.engine.ActionCallbackListener;
import dhl.com.hydroelectricitymanager.App;
import dhl.com.hydroelectricitymanager.R;
import dhl.com.hydroelectricitymanager.adapter.ReservationListAdapter;
import dhl.com.hydroelectricitymanager.util.handler.IStaticHandler;
import dhl.com.hydroelectricitymanager.util.handler.StaticHandlerFactory;
import dhl.com.model.my.reservation.MyReservation;

import java.util.List;

public class MyReservationActivity extends BaseActivity implements IStaticHandler , AdapterView.OnItemClickListener{

    /**
     * Codes posted by getData's callback and switched on in handleMessage; only SUCCESS carries
     * data, the list in msg.obj.
     */
    public static final int SHOW_RESERVATION_SUCCESS = 0x101;
    public static final int SHOW_RESERVATION_FAILURE = 0x102;
    public static final int SHOW_RESERVATION_EMPTY = 0x103;
    /**
     * The factory is given this activity as its IStaticHandler, and handleMessage here processes
     * the messages.
     */
    private Handler handler = StaticHandlerFactory.create(this);
    private ReservationListAdapter adapter;
    private MyReservation orderData;
    /**
     * Holds the list from the last SUCCESS message; onItemClick indexes into it by row position.
     */
    private List<MyReservation> showReservation;
    @Bind(R.id.listMyReservation)
    ListView listMyReservation;
    @Bind(R.id.imgReservation)
    ImageView imgReservation;
    @Bind(R.id.backLeftWhite)
    ImageView backLeft;
    @Bind(R.id.noReservation)
    RelativeLayout noReservation;

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SHOW_RESERVATION_SUCCESS:
                // Unchecked cast; the callback sets obj only on the success path, and only to a
                // non-empty list.
                showReservation = (List<MyReservation>) msg.obj;
                if (showReservation != null){
                    if (noReservation!=null){
                        noReservation.setVisibility(View.INVISIBLE);
                        listMyReservation.setVisibility(View.VISIBLE);
                    }
                    adapter = new ReservationListAdapter(context,showReservation);
                    if (adapter != null) {
                        listMyReservation.setAdapter(adapter);
                        // With noReservation as the empty view, the list shows it by itself
                        // whenever the adapter has no rows.
                        listMyReservation.setEmptyView(noReservation);
                        listMyReservation.setOnItemClickListener(this);
                    }
                }
                break;
            // Failure and empty give the same display: the empty-state layout shows and the list
            // is GONE, so it takes no space.
            case SHOW_RESERVATION_FAILURE:
                noReservation.setVisibility(View.VISIBLE);
                listMyReservation.setVisibility(View.GONE);
                break;
            case SHOW_RESERVATION_EMPTY:
                noReservation.setVisibility(View.VISIBLE);
                listMyReservation.setVisibility(View.GONE);
                break;
        }
    }

    @OnClick({R.id.backLeftWhite, R.id.tvTitle})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backLeftWhite:
                MyReservationActivity.this.onBackPressed();
                break;
            case R.id.tvTitle:
                MyReservationActivity.this.onBackPressed();
                break;
        }
    }
    @Override
    protected int getContentView() {
        return R.layout.activity_my_reservation;
    }

    @Override
    protected void updateUI() {
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
        // This refreshes the current adapter; the refetch above replaces it only when its SUCCESS
        // message arrives.
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row position maps straight into showReservation, because the adapter was built from that
        // same list.
        orderData = showReservation.get(position);
        // The nine copied fields travel under the key "order_detail_data_intent", which the status
        // screen has to read by that name.
        MyReservation myReservation = new MyReservation(orderData.getProject(), orderData.getContent(), orderData.getPrice(),
                orderData.getPriceprivailege(), orderData.getUseraddress(), orderData.getEndtime(), orderData.getImags(),
                orderData.getOrderstate(), orderData.getPersonageid());
        Intent intent = new Intent(this,OrderStatusActivity.class);
        intent.putExtra("order_detail_data_intent",myReservation);
        MyReservationActivity.this.startActivity(intent);
    }

    private void getData() {
        showProgress();
        // Falls back to an empty string when no user id is saved; the request is sent anyway.
        String userId = App.getPrefsHelper().getString("user_id", "");
        App.getAppAction().showMyReservation( userId,new ActionCallbackListener<ApiResponse<List<MyReservation>>>() {

            @Override
            public void onActionSuccess(ApiResponse<List<MyReservation>> data) {
                // Both callback paths hide the progress indicator that getData showed.
                hideProgress();
                // A null list and an empty list both lead to SHOW_RESERVATION_EMPTY; for example,
                // a response with zero reservations never reaches the adapter.
                if (data.getData()!=null && !data.getData().isEmpty()) {
                    List<MyReservation> myReservations = data.getData();
                    Message msg = Message.obtain();
                    msg.what = SHOW_RESERVATION_SUCCESS;
                    msg.obj = myReservations;
                    handler.sendMessage(msg);
                } else {
                    handler.sendEmptyMessage(SHOW_RESERVATION_EMPTY);
                }
            }

            @Override
            public void onActionFailure(int errorCode, String message) {
                hideProgress();
                handler.sendEmptyMessage(SHOW_RESERVATION_FAILURE);
            }
        });
    }
}
