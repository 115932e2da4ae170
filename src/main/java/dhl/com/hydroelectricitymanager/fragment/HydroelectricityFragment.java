/*
 * Shows the water and electricity service page: one banner image on top and a list of services for
 * the stored area. updateUI starts two asynchronous requests, one for the banners and one for the
 * services of the saved area_id. Both report through handler, and handleMessage loads the first
 * banner picture, fills the list or shows a toast. Tapping a service opens PublicRequirement with
 * a WaterService that carries the item's project and money plus the plumber id from the arguments.
 * Tapping the banner opens BannerDetailActivity with the first banner's url.
 */
package dhl.com.hydroelectricitymanager.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import dhl.com.hydroelectricitymanager.activity.PublicRequirement;
import dhl.com.hydroelectricitymanager.adapter.WaterServiceAdapter;
import dhl.com.hydroelectricitymanager.util.handler.IStaticHandler;
import dhl.com.hydroelectricitymanager.util.handler.StaticHandlerFactory;
import dhl.com.model.WaterService;
import dhl.com.model.water.WaterBanner;

import java.util.List;

/**
 * 水电服务页
 */
public class HydroelectricityFragment extends BaseSupportFragment implements IStaticHandler {
    public static final String SELECT_PLUMBER = "select_plumber";//获取用户的水电工id
    private String plumberId;
    @Bind(R.id.bannerReservation) ImageView banner;//最上面的广告栏
    @Bind(R.id.waterServiceList) ListView serviceListView;//下方得服务列表
    private List<WaterBanner> bannerList;//广告列表

    private Handler handler = StaticHandlerFactory.create(this);
    public static final int GET_BANNER_SUCCESS = 0x101;
    public static final int GET_BANNER_FAILURE = 0x102;
    public static final int GET_SERVICE_SUCCESS = 0x103;
    public static final int GET_SERVICE_FAILURE = 0x104;
    public static final int GET_DATA_EMPTY = 0x107;

    /**
     * Arguments are only attached for a non-empty plumber id; otherwise getArguments() stays null
     * and plumberId stays null.
     */
    public static HydroelectricityFragment newInstance(String plumber) {
        HydroelectricityFragment fragment = new HydroelectricityFragment();
        if (!TextUtils.isEmpty(plumber)) {
            Bundle args = new Bundle();
            args.putString(SELECT_PLUMBER, plumber);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_hydroelectricity_service_content;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            plumberId = getArguments().getString(SELECT_PLUMBER);
            System.out.println("这里取到的水电工id是什么呢" + plumberId);
        }
    }

    @Override
    protected void updateUI() {
        // An empty area id means no service request is made; the user is instead asked to enable
        // location access.
        String areaId = App.getPrefsHelper().getString("area_id", "");
        System.out.println("区域为多少呢" + areaId);
        // The progress indicator is hidden by either banner outcome; the service request never
        // touches it.
        showProgress();
        App.getAppAction().getWaterBanner(new ActionCallbackListener<ApiResponse<List<WaterBanner>>>() {
            @Override
            public void onActionSuccess(ApiResponse<List<WaterBanner>> data) {
                hideProgress();
                List<WaterBanner> bannerLists = data.getData();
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
            App.getAppAction().getWaterList(areaId, new ActionCallbackListener<ApiResponse<List<WaterService>>>() {
                @Override
                public void onActionSuccess(ApiResponse<List<WaterService>> data) {
                    List<WaterService> serviceList = data.getData();
                    // A null or empty list is reported as GET_DATA_EMPTY, with the server's
                    // message used as the toast text.
                    if (serviceList != null && !serviceList.isEmpty()) {
                        Message msg = Message.obtain();
                        msg.what = GET_SERVICE_SUCCESS;
                        msg.obj = serviceList;
                        handler.sendMessage(msg);
                    } else {
                        Message msg = Message.obtain();
                        msg.what = GET_DATA_EMPTY;
                        msg.obj = data.getMsg();
                        handler.sendMessage(msg);
                    }
                }

                @Override
                public void onActionFailure(int errorCode, String message) {
                    handler.sendEmptyMessage(GET_SERVICE_FAILURE);
                }
            });
        } else {
            Toast.makeText(context, "请打开定位权限，允许获取地理位置信息", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case GET_BANNER_SUCCESS:
                // Kept in a field so onClick can use the first banner's url; only that banner's
                // picture is shown.
                bannerList = (List<WaterBanner>) msg.obj;
                //设置Banner
                if (bannerList != null && !bannerList.isEmpty()) {
                    Glide.with(context).load(bannerList.get(0).getPicture()).into(banner);
                }
                break;

            case GET_BANNER_FAILURE:
                break;

            case GET_SERVICE_SUCCESS:
                final List<WaterService> waterServiceList = (List<WaterService>) msg.obj;
                if (waterServiceList != null && !waterServiceList.isEmpty()) {
                    WaterServiceAdapter adapter = new WaterServiceAdapter(context, waterServiceList);
                    serviceListView.setAdapter(adapter);
                    /**
                     * 服务列表的点击事件
                     * 传递水电工id和公共服务名
                     */
                    serviceListView.setOnItemClickListener((parent, view, position, id) -> {
                        // A new WaterService is built from the tapped item's project and money
                        // plus this fragment's plumberId, and sent under the "plumber_id" extra.
                        WaterService waterService = new WaterService(waterServiceList.get(position).getProject(),
                                waterServiceList.get(position).getMoney(), plumberId);
                        Intent intent = new Intent(context, PublicRequirement.class);
                        intent.putExtra("plumber_id", waterService);
                        context.startActivity(intent);
                    });
                }
                break;

            case GET_SERVICE_FAILURE:
                Toast.makeText(context, "网络请求错误，数据加载失败", Toast.LENGTH_SHORT).show();
                break;

            case GET_DATA_EMPTY:
                String info = (String) msg.obj;
                Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the list makes banner taps do nothing until a later banner response arrives.
        if (bannerList != null) {
            bannerList = null;
        }
    }

    @OnClick(R.id.bannerReservation)
    public void onClick() {
        // Taps before any banner has loaded are ignored.
        if (bannerList != null && !bannerList.isEmpty()) {
            String url = bannerList.get(0).getUrl();
            Intent intent = new Intent(context, BannerDetailActivity.class);
            intent.putExtra("banner_url", url);
            startActivity(intent);
        }
    }
}
