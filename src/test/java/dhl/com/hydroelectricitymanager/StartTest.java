/*
 * Robolectric tests that drive the app from its first launch through the guide, splash and
 * container screens, then through the home banners, location, place search, login and tab menu.
 * Most tests call start(), which marks the guide as already seen, lets the splash delay pass and
 * builds the container through a controller kept in containerCtl. Tests share state through the
 * app's preferences, the static DeviceGeocoder.found list and main-looper time advanced with
 * idleFor. Screens are followed by taking each activity's next started intent, and asynchronous
 * work is awaited with waitUntil.
 */
package dhl.com.hydroelectricitymanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import dhl.com.hydroelectricitymanager.activity.AnnualManagerHomeActivity;
import dhl.com.hydroelectricitymanager.activity.BannerDetailActivity;
import dhl.com.hydroelectricitymanager.activity.ContainerActivity;
import dhl.com.hydroelectricitymanager.activity.ContainerGuideActivity;
import dhl.com.hydroelectricitymanager.activity.FeatureServiceHomeActivity;
import dhl.com.hydroelectricitymanager.activity.LoginActivity;
import dhl.com.hydroelectricitymanager.activity.SearchLocationActivity;
import dhl.com.hydroelectricitymanager.activity.ServiceDemandActivity;
import dhl.com.hydroelectricitymanager.activity.SplashActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTestBase {

    /**
     * Lifecycle handle of the container built by start(); it stays null until start() runs, and
     * the login test uses it to pause and resume the screen.
     */
    private ActivityController<ContainerActivity> containerCtl;

    /** A later start from the launcher: guide (skipped) → splash → container on the home tab. */
    private ContainerActivity start() {
        // With IS_SPLASHED already true, the guide sets no pager adapter and finishes itself, so
        // the guide's next activity is the splash; the second half of the first test checks this.
        App.getPrefsHelper().edit().putBoolean(Constants.IS_SPLASHED, true).apply();
        SplashActivity splash = next(launch(ContainerGuideActivity.class, null), SplashActivity.class);
        // Two seconds of looper time are enough for the splash's delayed start of the container to
        // fire, as the lifecycle test also shows.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        // The container is built from the splash's started intent through a controller rather than
        // through next(), so a test can still drive its lifecycle later.
        containerCtl = Robolectric.buildActivity(ContainerActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup();
        return containerCtl.get();
    }

    /**
     * An absent key reads as "", so waitUntil(() -> !pref(key).isEmpty()) waits until the key has
     * actually been written.
     */
    private static String pref(String key) {
        return App.getPrefsHelper().getString(key, "");
    }

    @Test
    public void firstStartShowsGuideThenSplashThenContainerAndSecondStartSkipsGuide() {
        ContainerGuideActivity guide = launch(ContainerGuideActivity.class, null);
        ViewPager pager = guide.findViewById(R.id.splash_vp_banner_container);
        // The guide has three pages; moving to index 2, the last one, is what makes the entry
        // button visible.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        idle();
        Button entry = guide.findViewById(R.id.splash_btn_entry);
        assertEquals(View.VISIBLE, entry.getVisibility());
        click(entry);
        SplashActivity splash = next(guide, SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        ContainerActivity container = next(splash, ContainerActivity.class);
        // The flag written during this first pass is what makes the launch below skip the guide.
        assertTrue(App.getPrefsHelper().getBoolean(Constants.IS_SPLASHED, false));
        // tvLocation sits on the home page, so waiting for it to exist avoids reading the pager
        // before that page is attached.
        waitUntil(() -> container.findViewById(R.id.tvLocation) != null);
        assertEquals(Constants.HOMEFRAGMENT, ((ViewPager) container.findViewById(R.id.containerPager)).getCurrentItem());

        ContainerGuideActivity again = launch(ContainerGuideActivity.class, null);
        // On a later start the guide sets no adapter and finishes, and the splash is still the
        // next activity it starts.
        assertNull(((ViewPager) again.findViewById(R.id.splash_vp_banner_container)).getAdapter());
        assertTrue(again.isFinishing());
        next(again, SplashActivity.class);
    }

    /** The adapter position of a ViewPager page (package-private in ViewPager.LayoutParams). */
    private static int pagePosition(View page) {
        try {
            // ViewPager also keeps off-screen pages as children, so a child's index is not its
            // adapter position. If the field is missing, the NoSuchFieldException becomes an
            // AssertionError and the test fails instead of clicking the wrong page.
            java.lang.reflect.Field position = ViewPager.LayoutParams.class.getDeclaredField("position");
            position.setAccessible(true);
            return position.getInt(page.getLayoutParams());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void leavingTheSplashBeforeItsDelayOpensTheHomePageOnlyOnReturn() {
        // The first splash is destroyed before its delay, as when the user leaves with back. The
        // second is only stopped, as when the user presses home. After two seconds neither has
        // started anything. Only the stopped one, once restarted and resumed, opens the container
        // after another two seconds.
        ActivityController<SplashActivity> back = Robolectric.buildActivity(SplashActivity.class).setup();
        back.pause().stop().destroy();
        ActivityController<SplashActivity> home = Robolectric.buildActivity(SplashActivity.class).setup();
        home.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertNull(shadowOf(back.get()).getNextStartedActivity());
        assertNull(shadowOf(home.get()).getNextStartedActivity());
        home.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        next(home.get(), ContainerActivity.class);
    }

    @Test
    public void homeBannersComeFromServerAdvanceAndOpenTheirPage() {
        ContainerActivity c = start();
        ViewPager banner = c.findViewById(R.id.vPagerBanner);
        LinearLayout dots = c.findViewById(R.id.homePointBanner);
        // The dots appear only after the banner data arrives from the server, one per banner, so
        // three banners give three dots.
        waitUntil(() -> dots.getChildCount() > 0);
        assertEquals(3, dots.getChildCount());
        int first = banner.getCurrentItem();
        // The carousel's java.util.Timer runs on wall-clock time (every 3 s) and posts to the main looper.
        waitUntil(() -> banner.getCurrentItem() != first);
        int now = banner.getCurrentItem();
        // The pager position can pass 2, so it is reduced modulo 3. For example, now = 4 gives dot
        // 1 and page "safety".
        ImageView dot = (ImageView) dots.getChildAt(now % 3);
        assertEquals(R.drawable.indicator_checked, shadowOf(dot.getDrawable()).getCreatedFromResId());

        // The loop clicks only the child whose adapter position is the current item, then breaks
        // so that exactly one detail screen opens.
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (pagePosition(banner.getChildAt(i)) == now) {
                click(banner.getChildAt(i).findViewById(R.id.images));
                break;
            }
        }
        BannerDetailActivity detail = next(c, BannerDetailActivity.class);
        String[] pages = {"spring", "safety", "coupon"};
        assertEquals("http://test.homeservice.example/page/" + pages[now % 3] + ".html",
                shadowOf((android.webkit.WebView) detail.findViewById(R.id.bannerWebView)).getLastLoadedUrl());
    }

    @Test
    public void noHomeBannersLeaveThePagerWithoutPages() {
        ((JSONObject) backendStore("banners")).getJSONArray("home").clear(); // the server has none to show
        // The banner list was emptied before start(), so the home page loads with no banners at
        // all.
        ContainerActivity c = start();
        settle();
        // An empty banner list leaves the pager without any adapter, not with an adapter of zero
        // pages.
        assertNull(((ViewPager) c.findViewById(R.id.vPagerBanner)).getAdapter());
    }

    /** The device's own geocoder (the location text shows its address). */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        /**
         * The list is static, so it is shared across instances and tests, and a value set by one
         * test stays set afterwards. The location test assigns it before each fix is read.
         */
        static List<Address> found = new ArrayList<>();

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            return found;
        }
    }

    private static Location fix(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        // The fix carries the current time because the location client compares getTime() when a
        // GPS fix and a network fix both exist.
        location.setTime(System.currentTimeMillis());
        return location;
    }

    @Test
    @Config(shadows = DeviceGeocoder.class)
    public void locationAfterPermissionStoresFixAndServedAreaFarFixShowsMessage() {
        ContainerActivity c = start();
        // The container asks for location permission on start. Robolectric shows no dialog, so the
        // test grants the permission and calls onRequestPermissionsResult itself.
        ShadowActivity.PermissionsRequest request = shadowOf(c).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        LocationManager manager = c.getSystemService(LocationManager.class);
        // The fix and the geocoder result are set before the grant so that the first locate after
        // permission already reads them.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(39.9966, 116.4807));
        Address address = new Address(Locale.CHINA);
        address.setAddressLine(0, "北京市朝阳区望京SOHO");
        DeviceGeocoder.found = List.of(address);
        shadowOf(c.getApplication()).grantPermissions(request.requestedPermissions);
        c.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // area_id is written only at the end of the path from fix to server lookup, so waiting on
        // it means lat and lng are stored as well.
        waitUntil(() -> !pref("area_id").isEmpty());
        assertEquals("110105", pref("area_id"));
        assertEquals("39.9966", pref("my_lat"));
        assertEquals("116.4807", pref("my_lng"));
        assertEquals("北京市朝阳区望京SOHO", text(c, R.id.tvLocation));

        // Next fix (10 s later) far from every place the stand-in knows: its geocoder finds none.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(29.65, 91.13));
        // An empty list makes the client report an empty address for this fix.
        DeviceGeocoder.found = new ArrayList<>();
        // Advancing the looper fires the client's next delayed locate, which reads the new fix.
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
        waitUntil(() -> "参数错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("29.65", pref("my_lat"));
        // The new latitude is stored, but the failed lookup leaves the earlier area_id in place.
        assertEquals("110105", pref("area_id"));
    }

    @Test
    public void pickedPlaceShowsAsHomeLocation() {
        ContainerActivity c = start();
        TextView location = c.findViewById(R.id.tvLocation);
        click(location);
        // The location text starts the search for a result. The test launches the search with that
        // same intent and later passes its result intent back through receiveResult.
        ShadowActivity.IntentForResult request = shadowOf(c).getNextStartedActivityForResult();
        SearchLocationActivity search = launch(SearchLocationActivity.class, request.intent);
        ((EditText) search.findViewById(R.id.inputSearchLocation)).setText("朝阳");
        ListView list = search.findViewById(R.id.listLocation);
        // The query "朝阳" leaves exactly one row, and clicking row 0 sets the result and finishes
        // the search.
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(row(list, 0), 0, 0);
        assertTrue(search.isFinishing());
        shadowOf(c).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        idle();
        assertEquals("北京市朝阳区", location.getText().toString());
    }

    @Test
    public void loginFromMyTabStoresUserAndShowsName() {
        ContainerActivity c = start();
        click(c.findViewById(R.id.tabMy));
        TextView name = c.findViewById(R.id.myName);
        assertEquals("登录/注册", name.getText().toString());
        click(c.findViewById(R.id.myHeader));
        LoginActivity login = next(c, LoginActivity.class);
        ((EditText) login.findViewById(R.id.inputPhone)).setText("13800138000");
        ((EditText) login.findViewById(R.id.inputPwd)).setText("654321");
        click(login.findViewById(R.id.btnLogin));
        // After a wrong password only the toast appears, and no user id is stored.
        waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", pref(Constants.UID));

        ((EditText) login.findViewById(R.id.inputPwd)).setText("123456");
        click(login.findViewById(R.id.btnLogin));
        // The login screen finishes only on success, and by then the user fields are in the
        // preferences.
        waitUntil(login::isFinishing);
        assertEquals("1", pref(Constants.UID));
        assertEquals("13800138000", pref(Constants.PHONE));
        assertEquals("张三", pref(Constants.NAME));
        assertEquals("http://images.example/avatar_1.png", pref(Constants.AVATAR));
        // The name and phone on the My tab are read again on resume, so the controller's pause and
        // resume is what shows the stored user.
        containerCtl.pause().resume();
        assertEquals("张三", name.getText().toString());
        assertEquals("13800138000", text(c, R.id.myPhone));
    }

    @Test
    public void tabsSwitchPagesAndHomeMenuOpensItsScreens() {
        ContainerActivity c = start();
        ViewPager pager = c.findViewById(R.id.containerPager);
        // The tabs end on Home, which leaves the home menu grid on screen for the second half of
        // the test. Each tab must also take the primary colour when clicked.
        int[] tabs = {R.id.tabReservation, R.id.tabMy, R.id.tabHome};
        int[] pages = {Constants.RESERVATIONFRAGMENT, Constants.MYFRAGMENT, Constants.HOMEFRAGMENT};
        for (int i = 0; i < tabs.length; i++) {
            TextView tab = c.findViewById(tabs[i]);
            click(tab);
            assertEquals(pages[i], pager.getCurrentItem());
            assertEquals(c.getColor(R.color.colorPrimary), tab.getCurrentTextColor());
        }

        GridView grid = c.findViewById(R.id.home_menu_grid);
        // Clearing the queue means that next() and assertNull below see only what the menu clicks
        // start.
        shadowOf(c).clearNextStartedActivities();
        // A null entry marks the third menu item, which only shows the coming-soon toast and
        // starts nothing.
        Class<?>[] screens = {ServiceDemandActivity.class, FeatureServiceHomeActivity.class, null,
                AnnualManagerHomeActivity.class};
        for (int i = 0; i < screens.length; i++) {
            clickRow(grid, i);
            if (screens[i] == null) {
                assertEquals("敬请期待..", ShadowToast.getTextOfLatestToast());
                assertNull(shadowOf(c).getNextStartedActivity());
            } else {
                next(c, (Class<? extends Activity>) screens[i]);
            }
        }
    }
}
