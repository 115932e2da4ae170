/*
 * Shows the current user's services whose main type is "2", loaded from the server each time the
 * fragment's UI is set up or resumed. getData sends the request, and its callback posts either the
 * filtered list or a failure code to a handler created from this fragment. That handler's
 * handleMessage then switches between the list and an empty-state layout. Tapping a row opens that
 * service's detail screen.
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
import dhl.com.hydroelectricitymanager.activity.FeatureServiceDetailActivity;
import dhl.com.hydroelectricitymanager.adapter.MyFeatureService;
import dhl.com.hydroelectricitymanager.util.handler.IStaticHandler;
import dhl.com.hydroelectricitymanager.util.handler.StaticHandlerFactory;
import dhl.com.model.my.MyService;

import java.util.ArrayList;
import java.util.List;

public class FeatureServiceList extends BaseSupportFragment implements IStaticHandler, AdapterView.OnItemClickListener {

    //服务状态码
    public static final int SHOW_FEATURE_SUCCESS = 0x101;                    //获取成功服务代码
    public static final int SHOW_FEATURE_FAILURE = 0x102;                    //获取失败服务代码

    //控件
    @Bind(R.id.listFeature)
    ListView listFeature;
    @Bind(R.id.noReservation)
            RelativeLayout noReservation;

    //变量
    private Handler handler = StaticHandlerFactory.create(this);
    private List<MyService> serviceList;
    private MyFeatureService adapter;

    @Override
    protected int getContentView() {
        return R.layout.feature_service_list;
    }

    @Override
    protected void updateUI() {
        getData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears listFeature and noReservation through the generated binder's unbind, so a reply
        // that arrives after this point finds them null.
        ButterKnife.unbind(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes serviceList, the list the adapter was built from.
        MyService myService = serviceList.get(position);
        Intent intent = new Intent(context, FeatureServiceDetailActivity.class);
        // The service object itself is sent under the "feature_service_url" key, so MyService must
        // be Serializable or Parcelable for this overload to compile.
        intent.putExtra("feature_service_url", myService);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests fresh data on each resume. notifyDataSetChanged redraws the current adapter
        // with the list it already holds, and the new list replaces it only once the reply
        // arrives.
        getData();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取数据
     */
    private void getData() {
        String uid = App.getPrefsHelper().getString("user_id", "");
        showProgress();
        App.getAppAction().showMyService(uid, new ActionCallbackListener<ApiResponse<List<MyService>>>() {
            @Override
            public void onActionSuccess(ApiResponse<List<MyService>> data) {
                // A null or empty reply is treated the same as a failed request and shows the
                // empty-state layout.
                if (data.getData() == null || data.getData().isEmpty()) {
                    hideProgress();
                    handler.sendEmptyMessage(SHOW_FEATURE_FAILURE);
                } else {
                    hideProgress();
                    List<MyService> myServiceList = data.getData();
                    List<MyService> featureList = new ArrayList<>();
                    // Keeps only services whose main type is exactly "2". For example, replies of
                    // types 1, 2 and 2 produce a two-element list. If none match, the empty list
                    // is still sent as success.
                    for (MyService service : myServiceList) {
                        if (service.getMaintype().equals("2")) {
                            featureList.add(service);
                        }
                    }
                    Message msg = Message.obtain();
                    msg.what = SHOW_FEATURE_SUCCESS;
                    msg.obj = featureList;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onActionFailure(int errorCode, String message) {
                hideProgress();
                handler.sendEmptyMessage(SHOW_FEATURE_FAILURE);
            }
        });
    }

    @Override
    public void handleMessage(Message msg) {
        // SHOW_FEATURE_SUCCESS builds a new adapter each time instead of updating the old one, so
        // adapter and serviceList always refer to the latest non-empty result.
        switch (msg.what) {
            case SHOW_FEATURE_SUCCESS:
                List<MyService> services = (List<MyService>) msg.obj;
                // An empty filtered list leaves the views, and the list they show, as they were
                // rather than showing the empty-state layout.
                if (services != null && !services.isEmpty()) {
                    if (noReservation == null) return;
                    // serviceList changes only with the adapter, as onItemClick indexes it.
                    serviceList = services;
                    noReservation.setVisibility(View.GONE);
                    listFeature.setVisibility(View.VISIBLE);
                    adapter = new MyFeatureService(context, serviceList);
                    listFeature.setAdapter(adapter);
                    listFeature.setOnItemClickListener(this);
                }
                break;
            case SHOW_FEATURE_FAILURE:
                // views are unbound once the view is destroyed
                if (noReservation == null) return;
                noReservation.setVisibility(View.VISIBLE);
                listFeature.setVisibility(View.GONE);
                break;
        }
    }
}
