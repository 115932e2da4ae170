/*
 * Shows a full-screen, swipeable set of guide images on first launch, then moves on to
 * SplashActivity. updateUI checks the is_splashed preference: if it is set, the guide is skipped
 * at once. Otherwise the pager gets the image list and this activity as its page listener.
 * Reaching the last page reveals the entry button, and tapping it sets is_splashed so later
 * launches skip the guide.
 */
package dhl.com.hydroelectricitymanager.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.Bind;

import dhl.com.hydroelectricitymanager.App;
import dhl.com.hydroelectricitymanager.R;
import dhl.com.hydroelectricitymanager.adapter.ImagePagerAdapter;

import java.util.Arrays;
import java.util.List;

public class ContainerGuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @Bind(R.id.splash_vp_banner_container)
    ViewPager bannerPager;
    @Bind(R.id.splash_btn_entry)
    Button entryBtn;

    /**
     * Pages appear in this order, and the last index, ids.length - 1 = 2 here, is the page that
     * reveals the entry button.
     */
    private Integer[] ids = {
            R.drawable.ic_guide_first,
            R.drawable.ic_guide_second,
            R.drawable.ic_guide_third
    };

    /**
     * The window feature is requested here because requestWindowFeature only takes effect before
     * the content view is set.
     */
    @Override
    protected int getContentView() {
        //隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //去掉Activity上面的状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_guide_pages;
    }

    @Override
    protected void updateUI() {
        boolean isSplashed = App.getPrefsHelper().getBoolean("is_splashed", false);
        if (isSplashed) {
            startActivity(new Intent(ContainerGuideActivity.this, SplashActivity.class));
            finish();
        } else {
            initImgPager(Arrays.asList(ids));
        }
    }

    /**
     * 初始化轮播图
     *
     * @param imgList 图片列表
     */
    private void initImgPager(List<Integer> imgList) {
        ImagePagerAdapter guidePagerAdapter = new ImagePagerAdapter(this, imgList);
        bannerPager.setAdapter(guidePagerAdapter);
        bannerPager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        if (position == ids.length - 1) {
            if (!entryBtn.isShown()) {
                entryBtn.setVisibility(View.VISIBLE);
            }
            //set click event
            entryBtn.setOnClickListener(view -> {
                App.getPrefsHelper().edit().putBoolean("is_splashed", true).apply();
                startActivity(new Intent(ContainerGuideActivity.this, SplashActivity.class));
                finish();
            });
        } else {
            if (entryBtn.isShown()) {
                entryBtn.setVisibility(View.INVISIBLE);
            }
        }
    }
}
