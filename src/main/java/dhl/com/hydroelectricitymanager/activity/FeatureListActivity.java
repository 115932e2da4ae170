/*
 * Loads the water feature list for the stored area and shows it in a list view. updateUI reads
 * area_id and, if it is present, requests the list. The callback turns the response into one of
 * three message codes and posts it to the handler. handleMessage then either installs a new
 * adapter or shows a toast with the server message or a fixed network error text.
 */
package dhl.com.hydroelectricitymanager.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import dhl.com.api.ApiResponse;
import dhl.com.core.engine.ActionCallbackListener;
import dhl.com.hydroelectricitymanager.App;
import dhl.com.hydroelectricitymanager.R;
import dhl.com.hydroelectricitymanager.adapter.FeatureServiceAdapter;
import dhl.com.hydroelectricitymanager.util.handler.IStaticHandler;
import dhl.com.hydroelectricitymanager.util.handler.StaticHandlerFactory;
import dhl.com.model.water.WaterFeature;

import java.util.List;

public class FeatureListActivity extends BaseActivity implements IStaticHandler{
    @Bind(R.id.backLeftWhite)
    ImageView backLeftWhite;
    @Bind(R.id.featureList)
    ListView featureList;
    /**
     * These codes pass from the request callback to handleMessage, and each selects one branch of
     * its switch.
     */
    public static final int GET_SUCCESS = 257;
    public static final int GET_FAILURE = 258;
    public static final int GET_LIST_EMPTY = 259;
    private Handler handler = StaticHandlerFactory.create(this);

    @Override
    protected int getContentView() {
        return R.layout.list_feature;
    }

    @Override
    protected void updateUI() {
        // An empty or missing area_id makes no request and only asks the user to grant location
        // permission.
        String areaId = App.getPrefsHelper().getString("area_id", "");
        if(!TextUtils.isEmpty(areaId)){
            App.getAppAction().getFeatureList(areaId,new ActionCallbackListener<ApiResponse<List<WaterFeature>>>() {
                @Override
                public void onActionSuccess(ApiResponse<List<WaterFeature>> data) {
                    List<WaterFeature> serviceList = data.getData();
                    // A null or empty data list is reported as GET_LIST_EMPTY, together with the
                    // response's message.
                    if(serviceList != null && !serviceList.isEmpty()){
                        Message msg = Message.obtain();
                        msg.what = GET_SUCCESS;
                        msg.obj = serviceList;
                        handler.sendMessage(msg);
                    }else {
                        Message msg = Message.obtain();
                        msg.what = GET_LIST_EMPTY;
                        // The server's message travels in msg.obj and becomes the toast text in
                        // handleMessage.
                        msg.obj = data.getMsg();
                        handler.sendMessage(msg);
                    }
                }

                @Override
                public void onActionFailure(int errorCode, String message) {
                    // The error code and message are dropped, and only a fixed failure toast is
                    // shown.
                    handler.sendEmptyMessage(GET_FAILURE);
                }
            });
        }else {
            Toast.makeText(context,"请打开定位权限，获取地理位置信息",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what){
            case GET_SUCCESS:
                List<WaterFeature> featureServiceList = (List<WaterFeature>) msg.obj;
                // The adapter is replaced only with a non-empty list. Codes other than these three
                // change nothing on screen.
                if(featureServiceList != null && !featureServiceList.isEmpty()){
                    FeatureServiceAdapter adapter = new FeatureServiceAdapter(context,featureServiceList);
                    featureList.setAdapter(adapter);
                }
                break;
            case GET_LIST_EMPTY:
                // The toast text is whatever getMsg returned, cast back from msg.obj.
                String info = (String) msg.obj;
                Toast.makeText(context,info,Toast.LENGTH_SHORT).show();
                break;
            case GET_FAILURE:
                Toast.makeText(context,"请求网络数据失败！",Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.backLeftWhite})
    public void onClick(View view) {
        // Only the back button is registered for this handler, so the switch has a single case.
        switch (view.getId()) {
            case R.id.backLeftWhite:
                onBackPressed();
                break;
        }
    }
}
