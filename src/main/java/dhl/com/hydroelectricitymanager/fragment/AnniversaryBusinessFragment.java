/*
 * Shows the annual services of type "2" for the stored area in a grid, and opens a detail screen
 * for a tapped cell. updateUI reads area_id from preferences and requests the full list through
 * the app action. Its callback posts one of three things to handler: the filtered list, the
 * server's message for an empty reply, or a failure code. handleMessage receives those messages.
 * It builds the adapter from annualServiceBusiness, which onItemClick later indexes, or shows a
 * toast.
 */
package dhl.com.hydroelectricitymanager.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import butterknife.Bind;

import dhl.com.api.ApiResponse;
import dhl.com.core.engine.ActionCallbackListener;
import dhl.com.hydroelectricitymanager.App;
import dhl.com.hydroelectricitymanager.R;
import dhl.com.hydroelectricitymanager.activity.AnnualBusinessServiceActivity;
import dhl.com.hydroelectricitymanager.adapter.AnnualServiceAdapter;
import dhl.com.hydroelectricitymanager.util.handler.IStaticHandler;
import dhl.com.hydroelectricitymanager.util.handler.StaticHandlerFactory;
import dhl.com.model.anniversary.AnniversaryTime;

import java.util.ArrayList;
import java.util.List;

public class AnniversaryBusinessFragment extends BaseSupportFragment implements IStaticHandler, AdapterView.OnItemClickListener {
    @Bind(R.id.gridView)
    GridView gridView;

    /**
     * These what codes tell handleMessage which result the callback posted; they only need to
     * differ within this fragment's own handler.
     */
    public static final int SHOW_ANNUAL_SERVICE_SUCCESS = 0x101;
    public static final int SHOW_ANNUAL_SERVICE_FAILURE = 0x102;
    public static final int SHOW_LIST_EMPTY = 0x403;

    /**
     * The list the current adapter was built from; it is replaced only by a success message.
     */
    private List<AnniversaryTime> annualServiceBusiness;
    private AnnualServiceAdapter adapter;

    /**
     * Created from this fragment by StaticHandlerFactory; it carries the request results from
     * updateUI's callback to handleMessage.
     */
    private Handler handler = StaticHandlerFactory.create(this);

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SHOW_ANNUAL_SERVICE_SUCCESS:
                // A success with no type "2" entries arrives as an empty list. It leaves the grid,
                // its adapter and its listener as they were, and shows no toast.
                annualServiceBusiness = (List<AnniversaryTime>) msg.obj;
                if (annualServiceBusiness != null && !annualServiceBusiness.isEmpty()) {
                    adapter = new AnnualServiceAdapter(context, annualServiceBusiness);
                    // gridView is null once the view is unbound, when a result arrives after
                    // onDestroyView.
                    if (gridView != null) {
                        gridView.setAdapter(adapter);
                        gridView.setOnItemClickListener(this);
                    }
                }
                break;
            case SHOW_ANNUAL_SERVICE_FAILURE:
                Toast.makeText(context, "数据加载失败", Toast.LENGTH_SHORT).show();
                break;
            case SHOW_LIST_EMPTY:
                // obj carries the message text the server sent with its empty reply.
                String info = (String) msg.obj;
                Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    protected int getContentView() {
        // Shares this layout with AnniversaryFamilyFragment; only R.id.gridView is bound from it.
        return R.layout.fragment_gradview_family;
    }

    @Override
    protected void updateUI() {
        // With no stored area_id, no request is sent, and a toast asks the user to allow location
        // access instead.
        String areaId = App.getPrefsHelper().getString("area_id", "");
        if (!TextUtils.isEmpty(areaId)) {
            App.getAppAction().getAnniversaryGridview(areaId, new ActionCallbackListener<ApiResponse<List<AnniversaryTime>>>() {
                @Override
                public void onActionSuccess(ApiResponse<List<AnniversaryTime>> data) {
                    // A null or empty data list is reported with the server's own message, not as
                    // a failure.
                    if (data.getData() == null||data.getData().isEmpty()) {
                        Message msg = Message.obtain();
                        msg.what = SHOW_LIST_EMPTY;
                        msg.obj = data.getMsg();
                        handler.sendMessage(msg);
                    } else {
                        List<AnniversaryTime> serviceList = data.getData();
                        List<AnniversaryTime> businessList = new ArrayList<AnniversaryTime>();
                        // Keeps only entries whose type equals "2", in their original order; for
                        // types 1, 2, 2 the grid gets the last two.
                        for (AnniversaryTime service : serviceList) {
                            if (service.getType().equals("2")) {
                                businessList.add(service);
                            }
                        }
                        Message msg = Message.obtain();
                        msg.what = SHOW_ANNUAL_SERVICE_SUCCESS;
                        msg.obj = businessList;
                        handler.sendMessage(msg);
                    }
                }

                @Override
                public void onActionFailure(int errorCode, String message) {
                    // The error code and message are discarded; every failure shows the same fixed
                    // toast.
                    handler.sendEmptyMessage(SHOW_ANNUAL_SERVICE_FAILURE);
                }
            });
        } else {
            Toast.makeText(context, "请打开定位权限,允许获取地理位置", Toast.LENGTH_SHORT).show();
        }
    }

    //item的点击方法
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position comes from the adapter built on annualServiceBusiness, so it indexes that list
        // directly.
        AnniversaryTime service = annualServiceBusiness.get(position);
        Intent intent = new Intent(context, AnnualBusinessServiceActivity.class);
        // This putExtra overload compiles only because AnniversaryTime is Serializable or
        // Parcelable.
        intent.putExtra("annual_service_business", service);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the list reference along with the view; the next success message sets it again.
        if (annualServiceBusiness != null) {
            annualServiceBusiness = null;
        }
    }
}
