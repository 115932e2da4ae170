/*
 * Lists the user's services whose maintype is "3", shows an empty-state panel when there are none
 * or the request fails, and opens a detail screen for a tapped entry. getData reads the user id,
 * requests the user's services, and posts the filtered list or a failure code to handler. Those
 * messages reach handleMessage, which toggles between listAnnual and noReservation and rebuilds
 * the adapter. updateUI fetches once, and every onResume fetches again.
 */
package dhl.com.hydroelectricitymanager.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import dhl.com.api.ApiResponse;
import dhl.com.core.engine.ActionCallbackListener;
import dhl.com.hydroelectricitymanager.App;
import dhl.com.hydroelectricitymanager.R;
import dhl.com.hydroelectricitymanager.activity.AnnualFamilyServiceActivity;
import dhl.com.hydroelectricitymanager.adapter.MyAnnualService;
import dhl.com.hydroelectricitymanager.util.handler.IStaticHandler;
import dhl.com.hydroelectricitymanager.util.handler.StaticHandlerFactory;
import dhl.com.model.my.MyService;

import java.util.ArrayList;
import java.util.List;

public class AnniversaryServiceList extends BaseSupportFragment implements IStaticHandler, AdapterView.OnItemClickListener {
    @Bind(R.id.listAnnual)
    ListView listAnnual;
    @Bind(R.id.noReservation)
    RelativeLayout noReservation;

    /**
     * Codes posted by getData's callback to pick a branch in handleMessage.
     */
    public static final int SHOW_ANNUAL_SERVICE_SUCCESS = 0x101;
    public static final int SHOW_ANNUAL_SERVICE_FAILURE = 0x102;
    private List<MyService> serviceList;
    private MyAnnualService adapter;
    /**
     * getData re-reads this from preferences before each request, so the copy set in onStart is
     * replaced right away.
     */
    private String uid;

    private Handler handler = StaticHandlerFactory.create(this);

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SHOW_ANNUAL_SERVICE_SUCCESS:
                List<MyService> services = (List<MyService>) msg.obj;
                // A result that arrives after ButterKnife.unbind finds the views null. It is
                // dropped, and serviceList keeps its old value.
                if (noReservation == null) return;
                if (services != null && !services.isEmpty()) {
                    // serviceList changes only with the adapter, as onItemClick indexes it.
                    serviceList = services;
                    noReservation.setVisibility(View.GONE);
                    listAnnual.setVisibility(View.VISIBLE);
                    adapter = new MyAnnualService(context, serviceList);
                    listAnnual.setAdapter(adapter);
                    listAnnual.setOnItemClickListener(this);
                } else {
                    // A non-empty response with no maintype "3" entries arrives as an empty list.
                    noReservation.setVisibility(View.VISIBLE);
                    listAnnual.setVisibility(View.GONE);
                }
                break;
            case SHOW_ANNUAL_SERVICE_FAILURE:
                // The same null check guards a failure message that lands after the views are
                // unbound.
                if (noReservation != null) {
                    noReservation.setVisibility(View.VISIBLE);
                    listAnnual.setVisibility(View.GONE);
                }
                break;
        }
    }

    //item的点击方法
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes serviceList, the same list the adapter holds.
        MyService myService = serviceList.get(position);
        Intent intent = new Intent(context, AnnualFamilyServiceActivity.class);
        // This putExtra overload requires MyService to be Serializable or Parcelable.
        intent.putExtra("annual_service_url", myService);
        startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.annual_service_list;
    }

    @Override
    protected void updateUI() {
        showProgress();
        // onResume also calls getData, so one view can send two requests; whichever reply is
        // handled last decides what is shown.
        getData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs the binder's unbind, nulling listAnnual and noReservation, which the checks in
        // handleMessage rely on.
        ButterKnife.unbind(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        uid = App.getPrefsHelper().getString("user_id", "");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume. notifyDataSetChanged redraws the old adapter at once, and the
        // adapter is replaced when the new reply is handled.
        getData();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void getData() {
        uid = App.getPrefsHelper().getString("user_id", "");
        showProgress();
        App.getAppAction().showMyService(uid, new ActionCallbackListener<ApiResponse<List<MyService>>>() {
            @Override
            public void onActionSuccess(ApiResponse<List<MyService>> data) {
                hideProgress();
                // Null or empty data is shown as the empty state through the failure code, the
                // same as a request error.
                if (data.getData() == null||data.getData().isEmpty()) {
                    hideProgress();
                    handler.sendEmptyMessage(SHOW_ANNUAL_SERVICE_FAILURE);
                } else {
                    List<MyService> myServiceList = data.getData();
                    List<MyService> annualList = new ArrayList<MyService>();
                    for (MyService service : myServiceList) {
                        // Keeps entries whose maintype equals "3", in order; for maintypes 1, 3, 3
                        // the list keeps the last two.
                        if (service.getMaintype().equals("3")) {
                            annualList.add(service);
                        }
                    }
                    Message msg = Message.obtain();
                    msg.what = SHOW_ANNUAL_SERVICE_SUCCESS;
                    msg.obj = annualList;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onActionFailure(int errorCode, String message) {
                hideProgress();
                // The error code and message are discarded; the empty-state panel is the only
                // feedback.
                handler.sendEmptyMessage(SHOW_ANNUAL_SERVICE_FAILURE);
            }
        });
    }
}
