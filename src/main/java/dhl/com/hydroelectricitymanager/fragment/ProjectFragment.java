/*
 * Loads the water services for the area_id stored in preferences and lists them, opening
 * PublicRequirement when a row is tapped. updateUI requests the list, and its callback turns each
 * outcome into a message with one of three what codes sent through handler. handleMessage then
 * fills the list, or toasts the server text or a fixed network-error text. Progress is hidden
 * before any message is sent. An empty area_id skips the request and shows a location-permission
 * toast.
 */
package dhl.com.hydroelectricitymanager.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import dhl.com.api.ApiResponse;
import dhl.com.core.engine.ActionCallbackListener;
import dhl.com.hydroelectricitymanager.App;
import dhl.com.hydroelectricitymanager.R;
import dhl.com.hydroelectricitymanager.activity.PublicRequirement;
import dhl.com.hydroelectricitymanager.adapter.WaterServiceAdapter;
import dhl.com.hydroelectricitymanager.util.handler.IStaticHandler;
import dhl.com.hydroelectricitymanager.util.handler.StaticHandlerFactory;
import dhl.com.model.WaterService;

import java.util.List;

public class ProjectFragment extends BaseSupportFragment implements IStaticHandler {

    /**
     * Each what code selects one branch in handleMessage.
     */
    public static final int GET_PROJECT_SERVICE_SUCCESS = 0x0103;
    public static final int GET_PROJECT_SERVICE_FAILURE = 0x0104;
    public static final int GET_PROJECT_DATA_EMPTY = 0x0108;

    /**
     * Filled by the generated ViewBinder and set back to null when the fragment unbinds.
     */
    @Bind(R.id.listStaff)
    ListView listProject;
    /**
     * Built with this fragment as its IStaticHandler, which supplies the handleMessage that
     * receives the callback's messages.
     */
    private Handler handler = StaticHandlerFactory.create(this);

    @Override
    protected int getContentView() {
        return R.layout.hydroelectricity_staff_list;
    }

    @Override
    protected void updateUI() {
        //从sharepreferences中获取area_id的值
        final String areaId = App.getPrefsHelper().getString("area_id", "");
        // A missing key falls back to the empty string, so both missing and empty values skip the
        // request.
        if (!TextUtils.isEmpty(areaId)) {
            showProgress();
            App.getAppAction().getWaterList(areaId, new ActionCallbackListener<ApiResponse<List<WaterService>>>() {
                @Override
                public void onActionSuccess(ApiResponse<List<WaterService>> data) {
                    hideProgress();
                    final List<WaterService> waterServiceList = data.getData();
                    // A null or empty list counts as no data, and the response's message text is
                    // sent instead of the list.
                    if (waterServiceList != null && !waterServiceList.isEmpty()) {
                        Message msg = Message.obtain();
                        msg.what = GET_PROJECT_SERVICE_SUCCESS;
                        msg.obj = waterServiceList;
                        handler.sendMessage(msg);
                    } else {
                        Message msg = Message.obtain();
                        msg.what = GET_PROJECT_DATA_EMPTY;
                        msg.obj = data.getMsg();
                        handler.sendMessage(msg);
                    }
                }

                @Override
                public void onActionFailure(int errorCode, String message) {
                    hideProgress();
                    // errorCode and message are dropped, so every failure shows the same fixed
                    // text.
                    handler.sendEmptyMessage(GET_PROJECT_SERVICE_FAILURE);
                }
            });
        } else {
            //没有定位到信息，提醒没有打开定位权限
            Toast.makeText(context, "请打开定位权限，允许获取地理位置信息", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets listProject to null, which handleMessage checks so that a late success message
        // leaves the list untouched.
        ButterKnife.unbind(this);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case GET_PROJECT_SERVICE_SUCCESS:
                //不为空才加载数据
                final List<WaterService> waterServiceList = (List<WaterService>) msg.obj;
                // listProject is null once onDestroyView has unbound the view.
                if (waterServiceList != null && !waterServiceList.isEmpty() && listProject != null) {
                    //将获得管理项目数据加载到页面显示
                    WaterServiceAdapter adapter = new WaterServiceAdapter(context, waterServiceList);
                    //使用这个控件加载数据
                    listProject.setAdapter(adapter);
                    //添加listProject的监听事件
                    listProject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            //将选中的WaterService以plumber_id传过去
                            WaterService waterService = waterServiceList.get(position);
                            // The clicked position indexes the same list the adapter was built
                            // from.
                            Intent intent = new Intent(context, PublicRequirement.class);
                            // The whole WaterService goes under the plumber_id key, so it has to
                            // be Serializable or Parcelable for putExtra to accept it.
                            intent.putExtra("plumber_id", waterService);
                            context.startActivity(intent);
                        }
                    });
                }
                break;
            case GET_PROJECT_DATA_EMPTY:
                // This carries the getMsg text that the callback stored for a null or empty
                // result.
                String info = (String) msg.obj;
                Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
                break;
            case GET_PROJECT_SERVICE_FAILURE:
                Toast.makeText(context, "网络请求错误，数据加载失败", Toast.LENGTH_SHORT).show();
                break;
            // Codes other than the three above are ignored.
            default:
                break;
        }
    }
}
