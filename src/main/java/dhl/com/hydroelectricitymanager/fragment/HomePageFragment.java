/*
 * Drives the home screen: an auto-scrolling banner carousel, a four-item menu grid, the current
 * address and a scan-to-pay entry. Results from the banner, area and payment requests, and every
 * carousel tick from the Timer, arrive as Messages posted to handler, and handleMessage applies
 * them to the views. Location is a chain: permission check, AMapLocationClient fixes delivered to
 * onLocationChanged, a reverse lookup of the coordinates, then a Realm query that stores area_id
 * in preferences. Scanning requires a stored user_id and ends in onActivityResult, which decrypts
 * the scanned text into an order id and fetches its payment details.
 */
package dhl.com.hydroelectricitymanager.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import dhl.com.api.ApiResponse;
import dhl.com.core.engine.ActionCallbackListener;
import dhl.com.core.util.Encrypt;
import dhl.com.hydroelectricitymanager.App;
import dhl.com.hydroelectricitymanager.R;
import dhl.com.hydroelectricitymanager.activity.AnnualManagerHomeActivity;
import dhl.com.hydroelectricitymanager.activity.BannerDetailActivity;
import dhl.com.hydroelectricitymanager.activity.FeatureServiceHomeActivity;
import dhl.com.hydroelectricitymanager.activity.LoginActivity;
import dhl.com.hydroelectricitymanager.activity.ScanPaymentActivity;
import dhl.com.hydroelectricitymanager.activity.SearchLocationActivity;
import dhl.com.hydroelectricitymanager.activity.ServiceDemandActivity;
import dhl.com.hydroelectricitymanager.activity.TwicePaymentActivity;
import dhl.com.hydroelectricitymanager.data.realm.AreaTable;
import dhl.com.hydroelectricitymanager.util.PermissionUtils;
import dhl.com.hydroelectricitymanager.util.handler.IStaticHandler;
import dhl.com.hydroelectricitymanager.util.handler.StaticHandlerFactory;
import dhl.com.model.LocationToAddress;
import dhl.com.model.banner.Banner;
import dhl.com.model.pay.PaymentProjectInfo;

import io.realm.Realm;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * IStaticHandler lets StaticHandlerFactory.create(this) route messages to handleMessage.
 * AMapLocationListener lets startLocation register this fragment for fixes.
 */
public class HomePageFragment extends Fragment implements IStaticHandler ,AMapLocationListener{
    private static final String TAG = "HomeFragment";
    private ViewPager mBanner;
    private ImageView[] mIndicators;//圆点集合
    private BannerAdapter mBannerAdapter;
    /**
     * Current pager page, in 0..FAKE_BANNER_SIZE-1. It is written both by the NEXT_BANNER tick and
     * by onPageSelected, so automatic and manual scrolling share one counter.
     */
    private int mBannerPosition = 0;
    private Timer mTimer;
    /**
     * The pager always reports 100 pages, whatever the number of banners. Page p shows banner p %
     * size, so with 3 banners pages 0, 3, 6 and so on all show the first one, and the carousel
     * appears endless.
     */
    private final int FAKE_BANNER_SIZE = 100;
    /**
     * Used as both the first delay and the period, in milliseconds, so the first auto-advance
     * comes 3 s after the view is created.
     */
    private final int TIME_BANNER = 3000;
    private MyTimerTask mTimerTask;
    /**
     * While true, MyTimerTask posts no NEXT_BANNER tick, pausing the carousel.
     */
    private boolean mIsUserTouched = false;
    public static final int NEXT_BANNER = 1;
    private AMapLocationClient mLocationClient;

    private View mainView;
    /**
     * Request code shared by the location permission request and the SearchLocationActivity
     * result. It is matched against request codes, not Message.what, so it never meets
     * GET_BANNER_SUCCESS.
     */
    public static final int REQUEST_LOCATION_CODE = 257;
    public static final int REQUEST_SUCCESS = 1537;
    public static final int REQUEST_FAILURE = 1538;
    public static final int GET_PAYMENT_PROJECT_SUCCESS = 161;
    public static final int GET_PAYMENT_PROJECT_FAILURE = 162;
    public static final int GET_BANNER_SUCCESS = 257 ;
    public static final int GET_BANNER_FAILURE = 258;
    /**
     * Set from the decrypted scan just before the payment request. Its success callback reads it
     * back to stamp the order id onto the returned PaymentProjectInfo.
     */
    private String orderId;
    /**
     * Replaced on every GET_BANNER_SUCCESS. The tick handler reads its size to pick the jump-back
     * page.
     */
    public List<Banner> bannerList;
    @Bind(R.id.tvLocation)    TextView tvLocation;
    @Bind(R.id.homePointBanner)    LinearLayout homePointBanner;
    @Bind(R.id.home_menu_grid)    GridView mMenuGridView;
    @Bind(R.id.rootView)    View rootView ;
    @Bind(R.id.progress_bar)    ProgressBar mProgressBar;
    /**
     * Area database taken in initView. It must be set before a REQUEST_SUCCESS message queries it.
     */
    private Realm realm;
    private Handler handler = StaticHandlerFactory.create(this);
    /**
     * Bound by the ViewBinder for both ids. Each is told apart by view.getId().
     */
    @OnClick({R.id.tvLocation , R.id.scanPayment})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.tvLocation:
                // The picked place comes back through onActivityResult, where
                // REQUEST_LOCATION_CODE plus RESULT_OK puts its "location" extra into tvLocation.
                startActivityForResult(new Intent(getActivity() , SearchLocationActivity.class) ,REQUEST_LOCATION_CODE );
                break;
            case R.id.scanPayment:

                //首先判断是否登陆，没有登陆，跳转到登陆页面
                String userId = App.getPrefsHelper().getString("user_id" , "");
                // A missing user_id defaults to "", which counts as not logged in.
                if(!TextUtils.isEmpty(userId)){
                    // forSupportFragment makes the scan result return to this fragment's
                    // onActivityResult rather than only to the activity's.
                    IntentIntegrator integrator = IntentIntegrator.forSupportFragment(this) ;
                    integrator.setCaptureActivity(ScanPaymentActivity.class);
                    integrator.initiateScan();
                }else{
                    getActivity().startActivity(new Intent(getContext(),LoginActivity.class));
                }

                break;
            default:break;
        }
    }



    public HomePageFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding must happen before initView, which uses mMenuGridView at once and rootView if a
        // permission Snackbar is shown.
        ButterKnife.bind(this, mainView);
        initView();
        mTimer = new Timer();
        mTimerTask = new MyTimerTask();
        // Ticks start whether or not banners have loaded. Each tick only posts NEXT_BANNER.
        mTimer.schedule(mTimerTask, TIME_BANNER, TIME_BANNER);
        return mainView;
    }

    private void initView() {
        realm = App.getRealmController().getAreaRealm();
        initMenuGrid();
        initLocation();
        // The result is not applied here. It is posted as GET_BANNER_SUCCESS or
        // GET_BANNER_FAILURE, and handleMessage installs the adapter.
        App.getAppAction().getHomeBanner(new ActionCallbackListener<ApiResponse<List<Banner>>>() {
            @Override
            public void onActionSuccess(ApiResponse<List<Banner>> data) {
                List<Banner> bannerList = data.getData();
                Message msg = Message.obtain();
                msg.what = GET_BANNER_SUCCESS;
                msg.obj = bannerList;
                handler.sendMessage(msg);
            }

            @Override
            public void onActionFailure(int errorCode, String message) {
                handler.sendEmptyMessage(GET_BANNER_FAILURE);
            }
        });
        mBanner = (ViewPager) mainView.findViewById(R.id.vPagerBanner);
    }

    private void initLocation() {
        checkLocationPermission() ;
    }

    /**
     * 初始化菜单GridView
     */
    private void initMenuGrid() {
        GridAdapter gridAdapter = new GridAdapter(getContext());
        mMenuGridView.setAdapter(gridAdapter);
        mMenuGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                // Positions match GridAdapter's order of menuTitles and menuThumbs, indexes 0 to
                // 3. Position 2 only shows a toast.
                switch (position) {
                    case 0:
                        startActivity(new Intent(getActivity(), ServiceDemandActivity.class));
                        break;
                    case 1:
                        startActivity(new Intent(getActivity(), FeatureServiceHomeActivity.class));
                        break;
                    case 2:
                        Toast.makeText(getContext(),"敬请期待..",Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        startActivity(new Intent(getActivity(), AnnualManagerHomeActivity.class));
                        break;
                    default:
                        break;
                }
            }
        });
    }

    //初始化indicator，默认选中第一个点
    private void initIndicator() {
        // Skips when the dot container is unbound or there are no banners, so no empty dot row is
        // built.
        if (homePointBanner != null && bannerList != null && !bannerList.isEmpty()) {
            // One dot per real banner, not per fake page. setIndicator folds page numbers back
            // into this range.
            mIndicators = new ImageView[bannerList.size()];
            for (int i = 0; i < mIndicators.length; i++) {
                //创建一个ImageView, 将该对象添加到图片数组中
                ImageView imageView = new ImageView(getContext());
                mIndicators[i] = imageView;

                //初始值, 默认选中第一张图片
                if (i == 0) {
                    imageView.setImageResource(R.drawable.indicator_checked);
                } else {
                    imageView.setImageResource(R.drawable.indicator_unchecked);
                }

                //加入到LinearLayout里面去
                LinearLayout.LayoutParams layoutParams = new LinearLayout
                        .LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                // Margins are in pixels, 6 on each side of every dot.
                layoutParams.leftMargin = 6;
                layoutParams.rightMargin = 6;
                homePointBanner.addView(imageView, layoutParams);
                // Set once dots exist, so a later banner result does not append a second row.
                // onDestroyView resets it for the next view.
                isInitIndicator = true;
            }
        }

    }

    private boolean isInitIndicator;

    //设置indicator
    private void setIndicator(int position) {
        if (mIndicators != null) {
            for (int i = 0; i < mIndicators.length; i++) {
                mIndicators[i].setImageResource(R.drawable.indicator_unchecked);
            }
            mIndicators[position % mIndicators.length].setImageResource(R.drawable.indicator_checked);
        }
    }


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case NEXT_BANNER://更新页码
                // Advanced here on the main thread, where onPageSelected also sets it.
                mBannerPosition = (mBannerPosition + 1) % FAKE_BANNER_SIZE;
                // On reaching the last fake page, the tick jumps without animation to page
                // bannerList.size()-1 instead. For example, with 3 banners it jumps to page 2, and
                // onPageSelected then sets the counter to 2.
                if (mBannerPosition == FAKE_BANNER_SIZE - 1) {
                    if (bannerList != null && !bannerList.isEmpty()) {
                        mBanner.setCurrentItem(bannerList.size() - 1, false);//切换到真正的最后一张
                        setIndicator(bannerList.size() - 1);
                    }
                } else {
                    // Animated move. The adapter's finishUpdate then relocates page 0, reached
                    // when 99 wraps to 0, to a middle page.
                    mBanner.setCurrentItem(mBannerPosition);
                    setIndicator(mBannerPosition);
                }
                break;
            case GET_BANNER_SUCCESS:
                bannerList = (List<Banner>) msg.obj;
                // No banners, no pages: the pager keeps no adapter.
                if (bannerList == null || bannerList.isEmpty()) break;
                // A fresh adapter is made for each successful result, built on the list just
                // received.
                mBannerAdapter = new BannerAdapter(getActivity(), bannerList);
                mBanner.setAdapter(mBannerAdapter);
                // The adapter is also the page listener, so swipes update mBannerPosition and the
                // dots.
                mBanner.addOnPageChangeListener(mBannerAdapter);
                if (!isInitIndicator){
                    initIndicator();
                }
                break;
            case GET_BANNER_FAILURE:
                break;
            case GET_PAYMENT_PROJECT_SUCCESS://扫描支付
                mProgressBar.setVisibility(View.GONE);
                PaymentProjectInfo info = (PaymentProjectInfo) msg.obj;
                startActivity(new Intent(getContext() , TwicePaymentActivity.class).putExtra("extra_info" , info));
                break;
            case GET_PAYMENT_PROJECT_FAILURE:
                mProgressBar.setVisibility(View.GONE);
                Toast.makeText(getContext(),"获取支付订单失败，请检查网络连接!" ,Toast.LENGTH_SHORT).show();
                break;
            case REQUEST_SUCCESS:
                //通过坐标查询所在地的areaId
                LocationToAddress.AddressComponentBean addressComponentBean = (LocationToAddress.AddressComponentBean) msg.obj;
                if(addressComponentBean != null){
                    // Only the first two characters of province and district are used, as prefixes
                    // for beginsWith, and findFirst takes the first row matching both.
                    String province = addressComponentBean.getProvince().substring(0, 2);
                    String district = addressComponentBean.getDistrict().substring(0, 2);
                    AreaTable areaTable = realm.where(AreaTable.class).beginsWith("province", province).beginsWith("area", district).findFirst();
                    // An area missing from the table leaves the stored area_id as it was.
                    if (areaTable == null) break;
                    int areaId = areaTable.getId();
                    System.out.println("我所在区域："+areaId);
                    // The area id is stored as a string, overwriting any earlier area_id.
                    App.getPrefsHelper().edit().putString("area_id" ,""+areaId ).apply();

                }
                break;
            case REQUEST_FAILURE:
                String message = (String) msg.obj;
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                break ;
            default:break;
        }
    }

    //banner轮播图的适配器
    class BannerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
        private Context context;
        private List<Banner> bannerList;

        public BannerAdapter(Context context, List<Banner> bannerList) {
            this.context = context;
            this.bannerList = bannerList;
        }

        @Override
        public int getCount() {
            return FAKE_BANNER_SIZE;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Maps a fake page to a real banner. For example, page 7 with 3 banners shows banner
            // 1.
            final int newPosition = position % bannerList.size();//取模找到当前应该显示的图片位置
            View view = LayoutInflater.from(context).inflate(R.layout.item_banner, container, false);
            ImageView imageView = (ImageView) view.findViewById(R.id.images);
            String bannerUrl = bannerList.get(newPosition).getPicture();
            Glide.with(context).load(bannerUrl).centerCrop().crossFade().into(imageView);
            // Captured per page, so a click opens the detail screen for the banner that page
            // shows.
            final String url = bannerList.get(newPosition).getUrl();
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context , BannerDetailActivity.class);
                    intent.putExtra("banner_url" ,  url);
                    startActivity(intent);
                }
            });

            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }


        //到达首尾页时跳回真实页面，保持循环轮播
        @Override
        public void finishUpdate(ViewGroup container) {
            // Runs after each pager update. Page 0 jumps to page size, which shows the same
            // banner. Page 99 with 3 banners jumps to 3 + 99 % 3 = 3, which shows banner 0 as page
            // 99 did. Both jumps are made without animation, so the user never reaches an edge.
            int position = mBanner.getCurrentItem();
            if (position == 0) {
                position = bannerList.size();
                mBanner.setCurrentItem(position, false);
            } else if (position == FAKE_BANNER_SIZE - 1) {
                // the page from bannerList.size() on that shows the same banner
                position = bannerList.size() + position % bannerList.size();
                mBanner.setCurrentItem(position, false);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the tick counter in step with swipes, so the next tick continues from the page
            // the user chose.
            mBannerPosition = position;
            setIndicator(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    //TimerTask仅仅只是计时后向Handler发送消息而已
    class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer's own thread and only posts a message. All view changes happen in
            // handleMessage.
            if (!mIsUserTouched) {
                handler.sendEmptyMessage(NEXT_BANNER);
            }
        }
    }

    /**
     * gridview的适配器
     */
    class GridAdapter extends BaseAdapter {
        /**
         * Fixed at four. menuTitles must have at least four entries, or getView throws for the
         * missing index.
         */
        private final static int MENU_COUNT = 4;
        private Context mContext;
        private String[] menuTitles;
        private int[] menuThumbs = new int[]{
                R.drawable.ic_hydroelectric_manager,
                R.drawable.ic_feature_manager,
                R.drawable.ic_store_manager,
                R.drawable.ic_anniversary_manager
        };

        public GridAdapter(Context context) {
            mContext = context;
            menuTitles = mContext.getResources().getStringArray(R.array.home_menu_title);
        }

        @Override
        public int getCount() {
            return MENU_COUNT;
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled cell when one is given and only rewrites its text and top icon.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.home_menu_grid, parent, false);
            }
            TextView menuItemView = (TextView) convertView.findViewById(R.id.home_menu_grid_item);
            if (menuItemView != null) {
                menuItemView.setText(menuTitles[position]);
                menuItemView.setCompoundDrawablesWithIntrinsicBounds(0, menuThumbs[position], 0, 0);
            }
            return convertView;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops location updates while the fragment is not visible. The client itself is released
        // only in onDestroy.
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
        }
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        if (mTimerTask != null) {
            // Cancelling the Timer ends all future ticks. onCreateView makes a new Timer and task
            // for the next view.
            mTimer.cancel();
        }
        // Lets the next view, whose dot container is new, build its dots again.
        isInitIndicator = false;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mLocationClient) {
            // Releases the location client created by startLocation.
            mLocationClient.onDestroy();
        }

        if(mProgressBar != null){
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // Only successful fixes are used. Fixes with an error code are ignored.
            if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                //显示地址
                String address = aMapLocation.getAddress();

                //保存
                double longitude = aMapLocation.getLongitude();
                // Only positive values are saved, so a longitude of 0 or less leaves the stored
                // my_lng unchanged. The same holds for latitude below.
                if(longitude > 0){
                    savePoint("my_lng",Double.toString(longitude));
                }
                double latitude = aMapLocation.getLatitude();
                if(latitude > 0){
                    savePoint("my_lat",Double.toString(latitude));
                }
                if(!TextUtils.isEmpty(address)) {
                    tvLocation.setText(address);
                }

                //查询areaId
                getAreaId(latitude,longitude);
            }
        }
    }

    /**
     * A null response is reported as REQUEST_FAILURE with a fixed message. A request failure
     * passes on the server's message, which REQUEST_FAILURE shows as a toast.
     */
    private void getAreaId(double latitude, double longitude) {
        //处理联网请求
        App.getAppAction().getAreaId(latitude,longitude,new ActionCallbackListener<LocationToAddress>() {
            @Override
            public void onActionSuccess(LocationToAddress data) {
                if(data != null){
                    Message msg = Message.obtain();
                    msg.what = REQUEST_SUCCESS;
                    msg.obj = data.getAddressComponent();
                    handler.sendMessage(msg);
                }else{
                    Message msg = Message.obtain();
                    msg.what = REQUEST_FAILURE;
                    msg.obj = "参数错误";
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onActionFailure(int errorCode, String message) {
                Message msg = Message.obtain();
                msg.what = REQUEST_FAILURE;
                msg.obj = message;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 检查定位权限
     */
    private void checkLocationPermission() {

        // With the permission granted, location starts at once. Otherwise the system dialog is
        // requested, behind a Snackbar explanation if the user refused before. The answer returns
        // in onRequestPermissionsResult.
        if (PermissionUtils.checkLocation(getActivity())) {
            //有权限继续执行
            startLocation();
        } else {
            if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                //拒绝了权限的反馈
                Snackbar.make(rootView, "请提供完整权限，以定位您当前位置!", Snackbar.LENGTH_INDEFINITE).setAction("OK", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //读取权限
                        PermissionUtils.requestLocation(HomePageFragment.this, REQUEST_LOCATION_CODE);
                    }
                }).show();
            } else {
                PermissionUtils.requestLocation(this, REQUEST_LOCATION_CODE);
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_LOCATION_CODE) {
            //接收到定位权限请求返回的结果
            if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions[0]) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //获取到了权限
                startLocation();
            } else {
                //权限被拒绝的时候,提醒用户
                Toast.makeText(getContext(), "请提供完整权限，以定位您当前位置!", Toast.LENGTH_LONG).show();
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        //初始化定位
        if (mLocationClient != null) {
            // Destroys any earlier client, so a repeated start does not leave two clients
            // delivering fixes.
            mLocationClient.onDestroy();
        }
        mLocationClient = new AMapLocationClient(getActivity().getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(this);

        //初始化AMapLocationClientOption对象
        AMapLocationClientOption option = new AMapLocationClientOption();
        //设置Option
        setupLocationOption(option);
        //设置定位参数
        mLocationClient.setLocationOption(option);

        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * 设置定位Option
     */
    private void setupLocationOption(AMapLocationClientOption option) {
        //高精度定位模式
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置返回逆地理地址信息
        option.setNeedAddress(true);
        //设置连续定位
        option.setOnceLocation(false);
        //设置等待设备wifi刷新之后再进行定位
        option.setWifiActiveScan(true);
        //不允许模拟位置
        option.setMockEnable(false);
        //设置定位间隔为10秒
        option.setInterval(10000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //获取扫描结果，如果结果解析出来，不为空，就去请求数据
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode,resultCode ,data);
        if(scanResult != null){
            String content = scanResult.getContents();
            System.out.println("扫码结果:" + content);
            //解密
            if (content != null) {
                mProgressBar.setVisibility(View.VISIBLE);
                // The key is the Encrypt.md5 of a fixed string, and decrypting the scanned text
                // with it gives the order id.
                String key = Encrypt.md5("YOUR_AES_KEY");
                orderId = Encrypt.decrypt(key, content);
                System.out.println("解密结果:" + orderId);

                App.getAppAction().getPaymentProjectInfo(orderId, new ActionCallbackListener<ApiResponse<PaymentProjectInfo>>() {
                    @Override
                    public void onActionSuccess(ApiResponse<PaymentProjectInfo> data) {
                        // Only state 200 counts as success. Any other state is reported the same
                        // way as a network failure.
                        if(data.getState() == 200){
                            //得到paymentInfo, 设置orderId 消息发送到handler
                            PaymentProjectInfo paymentProjectInfo = data.getData();
                            paymentProjectInfo.setOrderId(orderId);
                            Message message = Message.obtain();
                            message.what = GET_PAYMENT_PROJECT_SUCCESS;
                            message.obj = data.getData();
                            handler.sendMessage(message);
                        } else {
                            handler.sendEmptyMessage(GET_PAYMENT_PROJECT_FAILURE);
                        }
                    }

                    @Override
                    public void onActionFailure(int errorCode, String message) {
                        handler.sendEmptyMessage(GET_PAYMENT_PROJECT_FAILURE);
                    }
                });
            }else{
                Log.d(TAG, "onActivityResult: scan result null");
            }
        }

        //修改城市请求码
        if(resultCode == Activity.RESULT_OK && data != null){
            if(requestCode == REQUEST_LOCATION_CODE){
                String location = data.getStringExtra("location");
                tvLocation.setText(location);
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 保存经纬度
     */
    protected void savePoint(String key, String value) {
        SharedPreferences.Editor editor = App.getPrefsHelper().edit();
        editor.putString(key, value);
        editor.apply();
    }
}
