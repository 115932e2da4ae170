/*
 * Shows a promotional banner and the list of services for the user's stored area. updateUI starts
 * two asynchronous requests, one for banners and one for the service list, sent only when an area
 * id is saved. Their callbacks put the results into Messages and post them to handler, which
 * updates the image and the list on the thread that created it. The banner and service lists kept
 * in fields are later read by the click handlers to open a banner page or the selected service,
 * and both are cleared when the view is destroyed.
 */
package dhl.com.hydroelectricitymanager.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import dhl.com.api.ApiResponse;
import dhl.com.core.engine.ActionCallbackListener;
import dhl.com.hydroelectricitymanager.App;
import dhl.com.hydroelectricitymanager.R;
import dhl.com.hydroelectricitymanager.activity.BannerDetailActivity;
import dhl.com.hydroelectricitymanager.activity.FeatureSelectServiceActivity;
import dhl.com.hydroelectricitymanager.adapter.FeatureServiceAdapter;
import dhl.com.model.feature.FeatureBanner;
import dhl.com.model.water.WaterFeature;

import java.util.List;

public class FeatureFragment extends BaseSupportFragment implements AdapterView.OnItemClickListener {

    private static final String TAG = FeatureFragment.class.getSimpleName();

    /**
     * 服务状态码
     */
    public static final int GET_LIST_SUCCESS = 0x301;                //获取list成功
    public static final int GET_LIST_FAILURE = 0x302;                //获取list失败
    public static final int GET_LIST_EMPTY = 0x403;                  //list为空
    public static final int GET_BANNER_SUCCESS = 0x201;              //banner成功
    public static final int GET_BANNER_FAILURE = 0x202;              //banner失败

    /**
     * 控件
     */
    @Bind(R.id.bannerReservation)
    ImageView bannerReservation;
    @Bind(R.id.featureList)
    ListView featureList;

    /**
     * 变量
     */
    private List<WaterFeature> mFeatureServiceList;                  //服务列表
    private List<FeatureBanner> bannerList;                          //服务广告

    @Override
    protected int getContentView() {
        return R.layout.activity_feature_service_content;
    }

    @Override
    protected void updateUI() {

        // An empty area id, which is the default when none is stored, skips the service request
        // below and only shows a toast. The banner request is sent either way.
        String areaId = App.getPrefsHelper().getString("area_id", "");
        //获取服务广告
        showProgress();
        App.getAppAction().getFeatureBanner(new ActionCallbackListener<ApiResponse<List<FeatureBanner>>>() {
            @Override
            public void onActionSuccess(ApiResponse<List<FeatureBanner>> data) {
                hideProgress();
                List<FeatureBanner> bannerLists = data.getData();
                Message msg = Message.obtain();
                msg.what = GET_BANNER_SUCCESS;
                msg.obj = bannerLists;
                handler.sendMessage(msg);
            }

            @Override
            public void onActionFailure(int errorCode, String message) {
                hideProgress();
                handler.sendEmptyMessage(GET_BANNER_FAILURE);
            }
        });
        //获取服务信息
        if (!TextUtils.isEmpty(areaId)) {
            App.getAppAction().getFeatureList(areaId, new ActionCallbackListener<ApiResponse<List<WaterFeature>>>() {
                @Override
                public void onActionSuccess(ApiResponse<List<WaterFeature>> data) {
                    hideProgress();
                    List<WaterFeature> serviceList = data.getData();
                    // A null or empty list is sent as GET_LIST_EMPTY with the server's message
                    // text, which the handler shows as a toast.
                    if (serviceList == null || serviceList.isEmpty()) {
                        Message msg = Message.obtain();
                        msg.what = GET_LIST_EMPTY;
                        msg.obj = data.getMsg();
                        handler.sendMessage(msg);
                    } else {
                        Message msg = Message.obtain();
                        msg.what = GET_LIST_SUCCESS;
                        msg.obj = serviceList;
                        handler.sendMessage(msg);
                    }
                }

                @Override
                public void onActionFailure(int errorCode, String message) {
                    hideProgress();
                    handler.sendEmptyMessage(GET_LIST_FAILURE);
                }
            });
        } else {
            Toast.makeText(context, "请打开定位权限,允许获取地理位置", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The handler is built when the fragment object is constructed, so it runs on that thread's
     * looper. Returning false lets the plain Handler's own empty handleMessage run afterwards.
     * GET_BANNER_FAILURE has no case and, like GET_LIST_FAILURE, leaves the views unchanged.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case GET_BANNER_SUCCESS:
                    bannerList = (List<FeatureBanner>) msg.obj;
                    if (bannerList != null && !bannerList.isEmpty()) {
                        // Only the first banner is shown. Its picture url goes into the image, and
                        // onClick opens that same element's link url.
                        String bannerUrl = bannerList.get(0).getPicture();
                        //广告预览
                        Glide.with(context).load(bannerUrl).fitCenter().into(bannerReservation);
                    }
                    break;
                case GET_LIST_SUCCESS:
                    mFeatureServiceList = (List<WaterFeature>) msg.obj;
                    if (mFeatureServiceList != null && !mFeatureServiceList.isEmpty()) {
                        // The adapter is built from mFeatureServiceList itself, so list positions
                        // map directly onto that list in onItemClick.
                        FeatureServiceAdapter adapter = new FeatureServiceAdapter(context, mFeatureServiceList);
                        featureList.setAdapter(adapter);
                        featureList.setOnItemClickListener(FeatureFragment.this);
                    }
                    break;
                case GET_LIST_FAILURE:
                    break;
                case GET_LIST_EMPTY:
                    String info = (String) msg.obj;
                    //信息提示
                    Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
                    break;
            }
            return false;
        }
    });

    /**
     * ListView 监听事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position comes from the adapter built over mFeatureServiceList, so it indexes the same
        // list. The WaterFeature travels as an extra under "feature_service", which this putExtra
        // overload accepts only for a Serializable or Parcelable type.
        WaterFeature service = mFeatureServiceList.get(position);
        Intent intent = new Intent(context, FeatureSelectServiceActivity.class);
        intent.putExtra("feature_service", service);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping both lists means banner clicks do nothing until updateUI reloads the banners.
        if (mFeatureServiceList != null) {
            mFeatureServiceList = null;
        }
        if (bannerList != null) {
            bannerList = null;
        }
    }

    /**
     * 广告点击事件
     */
    @OnClick(R.id.bannerReservation)
    public void onClick() {
        // Nothing happens until the banner request has succeeded with at least one banner. The
        // first banner's link url is passed on as "banner_url".
        if (bannerList != null && !bannerList.isEmpty()) {
            String url = bannerList.get(0).getUrl();
            Intent intent = new Intent(context, BannerDetailActivity.class);
            intent.putExtra("banner_url", url);
            startActivity(intent);
        }
    }
}
