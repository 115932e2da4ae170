package dhl.com.hydroelectricitymanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.widget.Button;

import dhl.com.hydroelectricitymanager.activity.ContainerActivity;
import dhl.com.hydroelectricitymanager.activity.ContainerGuideActivity;
import dhl.com.hydroelectricitymanager.activity.SplashActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class StartTest extends AppTestBase {

    @Test
    public void firstStartShowsGuideThenSplashThenContainer() {
        ContainerGuideActivity guide = launch(ContainerGuideActivity.class, null);
        ViewPager pager = guide.findViewById(R.id.splash_vp_banner_container);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        idle();
        Button entry = guide.findViewById(R.id.splash_btn_entry);
        click(entry);
        SplashActivity splash = next(guide, SplashActivity.class);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        ContainerActivity container = next(splash, ContainerActivity.class);
        assertTrue(App.getPrefsHelper().getBoolean(Constants.IS_SPLASHED, false));
        waitUntil(() -> container.findViewById(R.id.tvLocation) != null);
    }
}
