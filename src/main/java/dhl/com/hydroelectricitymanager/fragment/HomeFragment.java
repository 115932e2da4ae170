/*
 * Runs the home screen: an auto-scrolling banner pager with dot indicators, a location label and
 * four entry tiles. onCreateView binds the views, starts the banner request and a Timer. The
 * request's result and each timer tick are posted as messages to handler, and handleMessage makes
 * all pager changes. The pager claims 100 pages and maps each page to a banner by modulo, so it
 * can keep scrolling forward. finishUpdate and the tick handler jump back from the ends of that
 * range without animation. onDestroyView cancels the timer and unbinds the views.
 */
package dhl.com.hydroelectricitymanager.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import dhl.com.api.ApiResponse;
import dhl.com.core.engine.ActionCallbackListener;
import dhl.com.hydroelectricitymanager.App;
import dhl.com.hydroelectricitymanager.R;
import dhl.com.hydroelectricitymanager.activity.AnnualManagerHomeActivity;
import dhl.com.hydroelectricitymanager.activity.FeatureListActivity;
import dhl.com.hydroelectricitymanager.activity.SearchLocationActivity;
import dhl.com.hydroelectricitymanager.activity.ServiceDemandActivity;
import dhl.com.hydroelectricitymanager.util.handler.IStaticHandler;
import dhl.com.hydroelectricitymanager.util.handler.StaticHandlerFactory;
import dhl.com.model.banner.Banner;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 首页Fragment
 */
public class HomeFragment extends Fragment implements IStaticHandler {
    /**
     * REQUEST_LOCATION_CODE shares the value 0x101 with GET_BANNER_SUCCESS, but they never meet:
     * one is an activity request code, the other a handler message code.
     */
    public static final int NEXT_BANNER = 1;
    public static final int REQUEST_LOCATION_CODE = 0x101;
    private View mainView;
    private static final String TAG = "HomeFragment";
    private BannerAdapter mBannerAdapter;//banner适配器
    public List<Banner> bannerList;//广告栏数据
    /**
     * Holds a fake page index in 0..99; onPageSelected writes it after swipes and jumps, and
     * handleMessage advances it on each tick.
     */
    private int mBannerPosition = 0;//广告栏滚动当前的位置

    //点指示器
    private ImageView[] mIndicators;
    /**
     * Ensures the dots are added only once per view; onDestroyView resets it so a recreated view
     * gets dots again.
     */
    private boolean isInitIndicator;

    //广播轮播
    private ViewPager mBanner;
    /**
     * getCount reports this many pages whatever the banner count, and each page shows banner page
     * % bannerList.size().
     */
    private final int FAKE_BANNER_SIZE = 100;//假的最大条目
    private final int TIME_BANNER = 3000;//毫秒
    private Timer mTimer;
    private MyTimerTask mTimerTask;
    public static final int GET_BANNER_SUCCESS = 0x101;
    public static final int GET_BANNER_FAILURE = 0x102;
    private boolean mIsUserTouched = false;//判断用户是否触摸

    /**
     * Both the network callbacks and the timer thread post here instead of touching views, so
     * handleMessage is the only place banner state changes.
     */
    private Handler handler = StaticHandlerFactory.create(this);

    @Bind(R.id.tvLocation) TextView tvLocation;//地址文本框
    @Bind(R.id.hydroelectricManager) LinearLayout hydroelectricManager;//水电管家
    @Bind(R.id.storeManager) LinearLayout storeManager;//管家商场
    @Bind(R.id.featureManager) LinearLayout featureManager;//特色管家
    @Bind(R.id.anniversaryManager) LinearLayout anniversaryManager;//周年大庆
    @Bind(R.id.homePointBanner) LinearLayout homePointBanner;//点指示器

    /**
     * Dispatches by view id. Only the location picker is started for a result, which comes back to
     * onActivityResult under REQUEST_LOCATION_CODE; the store tile only shows a toast.
     */
    @OnClick({R.id.tvLocation, R.id.hydroelectricManager, R.id.storeManager,
            R.id.featureManager, R.id.anniversaryManager})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvLocation://定位地址
                Intent intent = new Intent(getActivity(), SearchLocationActivity.class);
                startActivityForResult(intent, REQUEST_LOCATION_CODE);
                break;
            case R.id.hydroelectricManager://水电管家选择
                Intent serviceIntent = new Intent(getActivity(), ServiceDemandActivity.class);
                startActivity(serviceIntent);
                break;
            case R.id.storeManager://点击管家商场
                Toast.makeText(getContext(), "管家商场正在开发中", Toast.LENGTH_SHORT).show();
                break;
            case R.id.featureManager://特色管家选择
                Intent featureIntent = new Intent(getActivity(), FeatureListActivity.class);
                startActivity(featureIntent);
                break;
            case R.id.anniversaryManager://周年大庆
                Intent anniversaryIntent = new Intent(getActivity(), AnnualManagerHomeActivity.class);
                startActivity(anniversaryIntent);
                break;
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is attached by the fragment host, not by
        // this call.
        mainView = inflater.inflate(R.layout.home_fragment, container, false);
        ButterKnife.bind(this, mainView);
        initView();
        mTimer = new Timer();
        mTimerTask = new MyTimerTask();
        // First tick after 3000 ms, then every 3000 ms on the Timer's own thread.
        mTimer.schedule(mTimerTask, TIME_BANNER, TIME_BANNER);

        return mainView;
    }

    private void initView() {
        // Success and failure both go through handler, so the callback thread never touches the
        // pager.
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

    /**
     * Banner的适配器
     */
    class BannerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
        private Context context;
        private List<Banner> bannerList;

        /**
         * Keeps its own reference to the banner list received with GET_BANNER_SUCCESS, which is
         * never empty when this is constructed.
         */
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
            //取余后的真正的position
            final int newPosition = position % bannerList.size();

            // The modulo before this line picks the real banner: with 3 banners, page 7 shows
            // banner 1. An empty list would divide by zero, which is why the success handler skips
            // empty lists.
            View view = LayoutInflater.from(context).inflate(R.layout.item_banner, container, false);
            final ImageView imageView = (ImageView) view.findViewById(R.id.images);
            String bannerUrl = bannerList.get(newPosition).getPicture();
            // Glide loads the picture asynchronously, center-cropped and cross-faded into the
            // page's ImageView.
            Glide.with(context)
                    .load(bannerUrl)
                    .centerCrop() // ImageView.ScaleType.CENTER_CROP
                    .crossFade()
                    .into(imageView);

            //设置图片轮播可点击
            view.setOnClickListener(v -> {
            });
            // The page view is both added to the container and returned as the page key, so
            // isViewFromObject compares by identity and destroyItem removes that same view.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            // Keeps the current page away from both ends of the 100-page range without animating
            // the jump. Page 0 moves to page bannerList.size(), which is the same banner (3 with 3
            // banners). Page 99 moves back to the page from bannerList.size() on that shows the
            // same banner (3 with 3 banners).
            int position = mBanner.getCurrentItem();
            if (position == 0) {
                position = bannerList.size();
                mBanner.setCurrentItem(position, false);
            } else if (position == FAKE_BANNER_SIZE - 1) {
                position = bannerList.size() + position % bannerList.size();
                mBanner.setCurrentItem(position, false);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * Recording the page lets the next timer tick continue from where the user swiped or where
         * a jump landed.
         */
        @Override
        public void onPageSelected(int position) {
            mBannerPosition = position;
            //设置指示器（小圆点）
            setIndicator(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * 初始化指示器
     */
    private void initIndicator() {
        // Without the bound container or at least one banner, no dots are built and mIndicators
        // stays null.
        if (homePointBanner == null || bannerList == null || bannerList.isEmpty()) {
            return;
        }
        // One dot per banner; the first starts checked because banner 0 is shown first.
        mIndicators = new ImageView[bannerList.size()];
        for (int i = 0; i < mIndicators.length; i++) {
            ImageView imageView = new ImageView(getContext());
            mIndicators[i] = imageView;
            if (i == 0) {
                imageView.setImageResource(R.drawable.indicator_checked);
            } else {
                imageView.setImageResource(R.drawable.indicator_unchecked);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Margins are raw pixels, 6 on each side of every dot.
            layoutParams.leftMargin = 6;
            layoutParams.rightMargin = 6;
            homePointBanner.addView(imageView, layoutParams);
            // Set inside the loop, so the flag becomes true only if at least one dot was added.
            isInitIndicator = true;
        }
    }

    /**
     * 设置指示器
     *
     * @param position 当前广告条目
     */
    private void setIndicator(int position) {
        // mIndicators is null until initIndicator has run, so ticks before the banners arrive
        // leave the dots alone.
        if (mIndicators != null) {
            for (int i = 0; i < mIndicators.length; i++) {
                mIndicators[i].setImageResource(R.drawable.indicator_unchecked);
            }
            // The position may be a fake page index up to 99; with 3 dots, page 8 checks dot 2.
            mIndicators[position % mIndicators.length].setImageResource(R.drawable.indicator_checked);
        }
    }

    /**
     * A Timer task that posts a tick for the banner every TIME_BANNER milliseconds while
     * mIsUserTouched is false.
     */
    class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            if (!mIsUserTouched) {
                // Runs on the Timer's own thread and only posts a message; handleMessage advances
                // the counter on the main thread.
                handler.sendEmptyMessage(NEXT_BANNER);
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case NEXT_BANNER:
                // Advanced here on the main thread, where onPageSelected also sets it. The wrap
                // keeps the counter within 0..99.
                mBannerPosition = (mBannerPosition + 1) % FAKE_BANNER_SIZE;
                // Reaching page 99 jumps without animation to page size-1. With 3 banners the
                // counter hits 99, the pager jumps to page 2, and onPageSelected sets the counter
                // to 2, so the next tick goes to page 3.
                if (mBannerPosition == FAKE_BANNER_SIZE - 1) {
                    //滚到最后一个条目时，直接取绑定数据size-1位置
                    if (bannerList != null && !bannerList.isEmpty()) {
                        mBanner.setCurrentItem(bannerList.size() - 1, false);
                        setIndicator(bannerList.size() - 1);
                    }
                } else {
                    // An animated scroll; onPageSelected will then record the same position.
                    mBanner.setCurrentItem(mBannerPosition);
                    setIndicator(mBannerPosition);
                }
                break;
            case GET_BANNER_SUCCESS:
                //开启轮播条
                bannerList = (List<Banner>) msg.obj;
                // No banners, no pages: the pager keeps no adapter.
                if (bannerList == null || bannerList.isEmpty()) break;
                // The adapter also listens for page changes, so swipes update mBannerPosition and
                // the dots.
                mBannerAdapter = new BannerAdapter(getActivity(), bannerList);
                mBanner.setAdapter(mBannerAdapter);
                mBanner.addOnPageChangeListener(mBannerAdapter);
                // Builds the dots only once per view, even if banners arrive more than once.
                if (!isInitIndicator) {
                    initIndicator();
                }
                break;

            // A failed request leaves the pager without an adapter and shows nothing to the user.
            case GET_BANNER_FAILURE:
                break;
            default:
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the view fields are null; the timer is cancelled next so no later tick
        // reaches them.
        ButterKnife.unbind(this);
        // mTimer and mTimerTask are created together in onCreateView, so a non-null task means a
        // timer exists to cancel.
        if (mTimerTask != null) {
            mTimer.cancel();
        }
        // Cleared so the next onCreateView builds the dots again for the new container.
        isInitIndicator = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) return;
        if (requestCode == REQUEST_LOCATION_CODE) {
            //显示选择的定位地址
            String location = data.getStringExtra("location");
            tvLocation.setText(location);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
