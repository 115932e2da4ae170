/*
 * Shows the annual services of type "1" for the stored area in a grid, and opens a detail screen
 * for a tapped cell. updateUI needs area_id from preferences and fetches every service for that
 * area. The callback sends handler one of three things: the type "1" entries, the server's text
 * for an empty reply, or a failure code. handleMessage stores the list in annualServiceFamily,
 * sets up the adapter and click listener, or shows a toast.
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
import dhl.com.hydroelectricitymanager.activity.AnnualFamilyServiceActivity;
import dhl.com.hydroelectricitymanager.adapter.AnnualServiceAdapter;
import dhl.com.hydroelectricitymanager.util.handler.IStaticHandler;
import dhl.com.hydroelectricitymanager.util.handler.StaticHandlerFactory;
import dhl.com.model.anniversary.AnniversaryTime;

import java.util.ArrayList;
import java.util.List;

public class AnniversaryFamilyFragment extends BaseSupportFragment implements IStaticHandler, AdapterView.OnItemClickListener {
    @Bind(R.id.gridView)
    GridView gridView;

    /**
     * The what codes posted by the request callback; each selects one branch of handleMessage.
     */
    public static final int SHOW_ANNUAL_SERVICE_SUCCESS = 0x101;
    public static final int SHOW_ANNUAL_SERVICE_FAILURE = 0x102;
    public static final int SHOW_LIST_EMPTY = 0x0104;

    /**
     * Backs the current adapter, so a grid position is also an index into this list.
     */
    private List<AnniversaryTime> annualServiceFamily;
    private AnnualServiceAdapter adapter;

    /**
     * Created from this fragment by StaticHandlerFactory; messages posted to it from the request
     * callback end up in handleMessage.
     */
    private Handler handler = StaticHandlerFactory.create(this);

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            //业务办理
            case SHOW_ANNUAL_SERVICE_SUCCESS:
                // An empty list from a reply without type "1" entries skips the adapter setup, so
                // any grid already shown stays unchanged.
                annualServiceFamily = (List<AnniversaryTime>) msg.obj;
                if (annualServiceFamily != null && !annualServiceFamily.isEmpty()) {
                    adapter = new AnnualServiceAdapter(context, annualServiceFamily);
                    // gridView is nulled by unbind, so a reply that lands after the view is
                    // destroyed only stores the list.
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
                // The text is whatever message came with the server's empty reply.
                String info = (String) msg.obj;
                Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_gradview_family;
    }

    @Override
    protected void updateUI() {
        // An empty area_id means no request at all, only a toast asking for location permission.
        String areaId = App.getPrefsHelper().getString("area_id", "");
        if (!TextUtils.isEmpty(areaId)) {
            App.getAppAction().getAnniversaryGridview(areaId, new ActionCallbackListener<ApiResponse<List<AnniversaryTime>>>() {
                @Override
                public void onActionSuccess(ApiResponse<List<AnniversaryTime>> data) {
                    // An empty or null data list is treated as "nothing to show" and reported with
                    // the server's message, not as an error.
                    if (data.getData() == null||data.getData().isEmpty()) {
                        Message msg = Message.obtain();
                        msg.what = SHOW_LIST_EMPTY;
                        msg.obj = data.getMsg();
                        handler.sendMessage(msg);
                    } else {
                        List<AnniversaryTime> serviceList = data.getData();
                        List<AnniversaryTime> familyList = new ArrayList<AnniversaryTime>();
                        for (AnniversaryTime service : serviceList) {
                            // Family entries are those with type "1"; for types 1, 2, 1 the grid
                            // gets the first and third, in order.
                            if (service.getType().equals("1")) {
                                familyList.add(service);
                            }
                        }
                        Message msg = Message.obtain();
                        msg.what = SHOW_ANNUAL_SERVICE_SUCCESS;
                        msg.obj = familyList;
                        handler.sendMessage(msg);
                    }
                }

                @Override
                public void onActionFailure(int errorCode, String message) {
                    // The failure details are not passed on; handleMessage shows a fixed toast.
                    handler.sendEmptyMessage(SHOW_ANNUAL_SERVICE_FAILURE);
                }
            });
        } else {
            Toast.makeText(context, "请打开定位权限,允许获取地理位置", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position comes from the adapter built on annualServiceFamily, so it indexes that list
        // directly.
        AnniversaryTime service = annualServiceFamily.get(position);
        Intent intent = new Intent(context, AnnualFamilyServiceActivity.class);
        // Passing the model through putExtra works only because AnniversaryTime is Serializable or
        // Parcelable.
        intent.putExtra("annual_service_family", service);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the list with the view; a later success message fills it again.
        if (annualServiceFamily != null) {
            annualServiceFamily = null;
        }
    }
}
