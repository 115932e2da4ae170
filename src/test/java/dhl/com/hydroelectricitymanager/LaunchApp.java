/*
 * Launches the app the way the launcher would and prints what the home screen ends up showing,
 * without asserting anything. It resolves the manifest's launch intent, then steps through the
 * guide pages and the splash screen to ContainerActivity. When the banner dots appear, it reads
 * the location text, the banner count, the menu titles and the tab labels and prints them.
 */
package dhl.com.hydroelectricitymanager;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import dhl.com.hydroelectricitymanager.activity.ContainerActivity;
import dhl.com.hydroelectricitymanager.activity.ContainerGuideActivity;
import dhl.com.hydroelectricitymanager.activity.SplashActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Not a test: launches the app from its launcher under Robolectric with the backend stand-in
 * running and prints what the home screen shows. Its name keeps it out of `mvn test`; run it with
 * `mvn -B -q test -Dtest=LaunchApp -Dsurefire.failIfNoSpecifiedTests=false`.
 */
public class LaunchApp extends AppTestBase {

    @Test
    public void launch() {
        Context app = RuntimeEnvironment.getApplication();
        // The launch intent comes from the package manager, so the manifest decides which activity
        // is printed as the start.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("启动: " + launcher.getComponent().getClassName());
        ContainerGuideActivity guide = launch(ContainerGuideActivity.class, launcher);
        ViewPager pages = guide.findViewById(R.id.splash_vp_banner_container);
        // With no adapter on the pager, the guide step is skipped and the splash screen is
        // expected straight away.
        if (pages.getAdapter() != null) {
            System.out.println("引导页: " + pages.getAdapter().getCount() + " 页, 点最后一页的进入按钮");
            // Only the last guide page's entry button leads on, so the pager is moved there first,
            // and idle lets the page change settle before the click.
            pages.setCurrentItem(pages.getAdapter().getCount() - 1);
            idle();
            click(guide.findViewById(R.id.splash_btn_entry));
        }
        SplashActivity splash = next(guide, SplashActivity.class);
        // Advancing the main looper by two seconds of simulated time lets the splash screen's
        // delayed start of ContainerActivity fire.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        ContainerActivity home = next(splash, ContainerActivity.class);
        LinearLayout dots = home.findViewById(R.id.homePointBanner);
        // The dots are added once banner data has loaded, so their presence marks the home screen
        // as filled.
        waitUntil(() -> dots.getChildCount() > 0);

        ListAdapter menu = ((GridView) home.findViewById(R.id.home_menu_grid)).getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.getCount(); i++) {
            // Each menu cell is built with getView and its root is read as a TextView to collect
            // the titles.
            titles.add(((TextView) menu.getView(i, null, null)).getText().toString());
        }
        System.out.println("首页 (" + home.getClass().getSimpleName() + ")");
        System.out.println("  位置: " + ((TextView) home.findViewById(R.id.tvLocation)).getText());
        System.out.println("  广告: " + dots.getChildCount() + " 张");
        System.out.println("  菜单: " + String.join(" | ", titles));
        System.out.println("  标签: " + ((TextView) home.findViewById(R.id.tabHome)).getText() + " | "
                + ((TextView) home.findViewById(R.id.tabReservation)).getText() + " | "
                + ((TextView) home.findViewById(R.id.tabMy)).getText());
    }
}
