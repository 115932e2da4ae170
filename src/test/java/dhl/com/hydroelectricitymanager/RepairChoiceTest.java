/*
 * Robolectric tests that drive the home container through the reservation tab's project and
 * plumber lists, the rank filter screen, a plumber's detail page, the favourites list and booking
 * a project on a plumber's behalf. Most tests first call locate with an area code, then start
 * ContainerActivity and poll with waitUntil until a list's adapter appears, because rows arrive
 * asynchronously. The start and staffList helpers give each test the same entry point. Where a
 * child screen must hand something back, the test stops the container's controller before opening
 * it and restarts and resumes it afterwards, as Android would when that screen closes.
 */
package dhl.com.hydroelectricitymanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import dhl.com.hydroelectricitymanager.activity.BannerDetailActivity;
import dhl.com.hydroelectricitymanager.activity.ContainerActivity;
import dhl.com.hydroelectricitymanager.activity.FilterPlumberActivity;
import dhl.com.hydroelectricitymanager.activity.LoginActivity;
import dhl.com.hydroelectricitymanager.activity.MyCollectActivity;
import dhl.com.hydroelectricitymanager.activity.PublicRequirement;
import dhl.com.hydroelectricitymanager.activity.ServiceDemandActivity;
import dhl.com.hydroelectricitymanager.activity.StaffInformationDetailActivity;
import dhl.com.hydroelectricitymanager.activity.WaterServiceHomeActivity;
import dhl.com.hydroelectricitymanager.fragment.SelectServiceWayFragment;
import dhl.com.model.WaterService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RepairChoiceTest extends AppTestBase {

    /**
     * setup() runs create, start and resume. The controller is returned rather than the activity
     * so that tests can pause, stop, restart or destroy the screen later.
     */
    private static ActivityController<ContainerActivity> start() {
        return Robolectric.buildActivity(ContainerActivity.class).setup();
    }

    /** The reservation tab's staff list, loaded. */
    private static ListView staffList(ContainerActivity main, int rows) {
        // The reservation tab is clicked before its staff sub-tab, and rows is the plumber count
        // the caller expects.
        click(main.findViewById(R.id.tabReservation));
        click(main.findViewById(R.id.tabStaff));
        // One listStaff id shows the three project rows after the reservation tab and the plumbers
        // after the staff tab.
        ListView list = main.findViewById(R.id.listStaff);
        // Waiting only for a non-null adapter could pass on the project adapter that is still
        // attached. Matching the exact count, for example 2 plumbers rather than 3 projects, waits
        // for the plumber rows.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return list;
    }

    @Test
    public void projectsOfTheLocatedAreaInReservationTabAndServiceDemand() {
        // The area is set before the container starts, since the lists are loaded when the screen
        // comes up.
        locate("110105");
        ContainerActivity main = start().get();
        click(main.findViewById(R.id.tabReservation));
        ListView projects = main.findViewById(R.id.listStaff);
        // Here the reservation tab alone shows projects, so a non-null adapter is enough before
        // counting three rows.
        waitUntil(() -> projects.getAdapter() != null);
        assertEquals(3, projects.getAdapter().getCount());
        assertEquals("水管维修", text(projects, 0, R.id.listName));
        assertEquals("卫浴安装", text(projects, 2, R.id.listName));

        // Menu entry 0 opens the service demand screen. It lists the located area's services in a
        // different order, with electrical repair at index 1.
        ServiceDemandActivity demand = openMenu(main, 0, ServiceDemandActivity.class);
        ListView services = demand.findViewById(R.id.waterServiceList);
        waitUntil(() -> services.getAdapter() != null);
        assertEquals(3, services.getAdapter().getCount());
        assertEquals("电路维修", text(services, 1, R.id.listName));
        ImageView banner = demand.findViewById(R.id.bannerReservation);
        // The banner image loads asynchronously, so the click waits until a drawable is set.
        waitUntil(() -> banner.getDrawable() != null);
        click(banner);
        // getNextStartedActivity removes the intent it returns, so each check reads a fresh start.
        Intent page = shadowOf(demand).getNextStartedActivity();
        assertEquals(BannerDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://test.homeservice.example/page/water.html", page.getStringExtra("banner_url"));

        // 东城区 is not served: the server's message, no rows.
        locate("110101");
        ServiceDemandActivity unserved = openMenu(main, 0, ServiceDemandActivity.class);
        waitUntil(() -> "该区域暂未开通服务，敬请期待".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(((ListView) unserved.findViewById(R.id.waterServiceList)).getAdapter());
    }

    @Test
    public void plumbersOfTheAreaFilteredByRank() {
        locate("110105");
        ActivityController<ContainerActivity> controller = start();
        ContainerActivity main = controller.get();
        // Plumber rows show name, rank, distance in kilometres, grade and order count, in the
        // order the server returns them.
        ListView staff = staffList(main, 2);
        assertEquals("王建国", text(staff, 0, R.id.staffName));
        assertEquals("五星级管家", text(staff, 0, R.id.starRank));
        assertEquals("0.6公里", text(staff, 0, R.id.distance));
        assertEquals("4.8", text(staff, 0, R.id.gradeStar));
        assertEquals("接单128次", text(staff, 0, R.id.takeOrderTimes));
        assertEquals("李卫东", text(staff, 1, R.id.staffName));
        assertEquals("三星级管家", text(staff, 1, R.id.starRank));
        assertEquals("7.2公里", text(staff, 1, R.id.distance));
        assertEquals("4.5", text(staff, 1, R.id.gradeStar));

        // 中级 (type 2) through the filter screen: only 李卫东 remains.
        click(main.findViewById(R.id.filterPlumber));
        // The container is paused and stopped as it would be behind the filter screen. Otherwise
        // the later restart and resume could not re-run its reload.
        controller.pause().stop();
        FilterPlumberActivity filter = next(main, FilterPlumberActivity.class);
        click(filter.findViewById(R.id.filterSecond));
        // Choosing a rank finishes the filter screen immediately, with no separate confirm step.
        assertTrue(filter.isFinishing());
        controller.restart().resume();
        // After resuming, the list reloads for rank type 2 and drops to one row.
        waitUntil(() -> staff.getAdapter() != null && staff.getAdapter().getCount() == 1);
        assertEquals("李卫东", text(staff, 0, R.id.staffName));

        // 初级 (type 3): nobody in 朝阳区, the code's message and no rows.
        click(main.findViewById(R.id.filterPlumber));
        controller.pause().stop();
        filter = next(main, FilterPlumberActivity.class);
        click(filter.findViewById(R.id.filterThird));
        controller.restart().resume();
        // An empty result clears the adapter to null instead of leaving the previous rank's row in
        // place.
        waitUntil(() -> staff.getAdapter() == null);
        assertEquals("该区域暂时没有初级水电工", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void plumbersWithoutOwnLocationShowNoDistance() {
        // Only the area id is written to preferences, without the locate call used elsewhere. The
        // first plumber's distance then shows a missing-coordinates text instead of kilometres.
        App.getPrefsHelper().edit().putString(Constants.POINT_AREA_ID, "110105").apply();
        ListView staff = staffList(start().get(), 2);
        assertEquals("缺少经纬度", text(staff, 0, R.id.distance));
    }

    @Test
    public void projectsAndPlumbersAnsweringAfterTheScreenClosedDoNotCrash() {
        locate("110105");
        // Each tab gets its own freshly started container, so the second pass does not reuse the
        // screen destroyed in the first.
        for (int tab : new int[]{R.id.tabProject, R.id.tabStaff}) {
            ActivityController<ContainerActivity> screen = start();
            // settle lets start-up work finish before the tab is clicked.
            settle();
            screen.get().findViewById(tab).performClick();
            FragmentManager ways = null;
            // Every fragment is scanned and the last SelectServiceWayFragment found supplies the
            // child manager that holds the tab's list fragment.
            for (Fragment page : screen.get().getSupportFragmentManager().getFragments()) {
                ways = page instanceof SelectServiceWayFragment ? page.getChildFragmentManager() : ways;
            }
            ways.executePendingTransactions(); // the tab's list shows and asks for its rows
            Fragment shown = ways.findFragmentById(R.id.serviceWayContainer);
            // The destroy falls between answered() and idle(), the order the final null-view check
            // depends on.
            answered();
            screen.pause().stop().destroy();
            idle();
            assertNull(shown.getView()); // the reply came after its view was gone
        }
    }

    @Test
    public void plumberPageDetailsPhotosAndFavourite() throws Exception {
        locate("110105");
        ContainerActivity main = start().get();
        // Row 1 is the second plumber, whose id is 102 in the favourite queries below.
        clickRow(staffList(main, 2), 1);
        Intent toPage = shadowOf(main).getNextStartedActivity();
        // The captured intent is used to build the detail screen, so the test holds its controller
        // and can pause and resume it after logging in.
        ActivityController<StaffInformationDetailActivity> controller =
                Robolectric.buildActivity(StaffInformationDetailActivity.class, toPage).setup();
        StaffInformationDetailActivity page = controller.get();
        assertEquals("李卫东", text(page, R.id.staffName));
        assertEquals("类别:三星级管家", text(page, R.id.typeRank));
        assertEquals("接单量:56单", text(page, R.id.orderNumber));
        assertEquals("评分:4.5", text(page, R.id.grade));
        assertEquals("距离:7.2公里", text(page, R.id.distance));
        assertEquals("北京市朝阳区三里屯街道", text(page, R.id.serviceScope));
        assertEquals("持证电工，熟悉各类家用电器安装", text(page, R.id.tvIntroduce));
        // Two photos in mien: two views shown, the third hidden.
        assertEquals(View.VISIBLE, page.findViewById(R.id.imgSecondUpload).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.imgThirdUpload).getVisibility());

        // Logged out: the star sends to login.
        click(page.findViewById(R.id.myCollect));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // Back from login as user 1: favourite, then unfavourite.
        login("1", "张三", "13800138000");
        // A pause and resume stands in for returning from the login screen, so the page reads the
        // new login state.
        controller.pause().resume();
        TextView star = page.findViewById(R.id.myCollect);
        click(star);
        waitUntil(() -> "已收藏".contentEquals(star.getText()));
        // The server's favourite query answers state 200 while the pair is stored and -200 once it
        // is removed, checked after each toggle.
        assertEquals("200", api("Plumber/loolwater", "{\"userid\":\"1\",\"personageid\":\"102\"}")
                .getString("state"));
        click(star);
        waitUntil(() -> "收藏".contentEquals(star.getText()));
        assertEquals("-200", api("Plumber/loolwater", "{\"userid\":\"1\",\"personageid\":\"102\"}")
                .getString("state"));
    }

    @Test
    public void favouritesListOpenAndRemove() throws Exception {
        locate("110105");
        login("1", "张三", "13800138000");
        ContainerActivity main = start().get();
        // The favourites entry is on the My tab, so that tab is opened first.
        click(main.findViewById(R.id.tabMy));
        click(main.findViewById(R.id.myCollect));
        MyCollectActivity collect = next(main, MyCollectActivity.class);
        ListView list = collect.findViewById(R.id.listCollection);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("王建国", text(list, 0, R.id.staffName));
        assertEquals("0.6公里", text(list, 0, R.id.distance));

        // Opening a favourite shows its detail page already marked as favourited.
        clickRow(list, 0);
        StaffInformationDetailActivity page = next(collect, StaffInformationDetailActivity.class);
        assertEquals("王建国", text(page, R.id.staffName));
        waitUntil(() -> "已收藏".equals(text(page, R.id.myCollect)));

        // Delete mode: the first row is ticked; confirming removes it and the empty view shows.
        click(collect.findViewById(R.id.editor));
        waitUntil(() -> ((CheckBox) row(list, 0).findViewById(R.id.cancelChecked)).isChecked());
        click(collect.findViewById(R.id.btnDelete));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> collect.findViewById(R.id.textView1).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, collect.findViewById(R.id.scrollView).getVisibility());
        assertEquals("-200", api("Plumber/loolwater", "{\"userid\":\"1\",\"personageid\":\"101\"}")
                .getString("state"));
    }

    @Test
    public void favouritesShowAgainAfterTheListWasEmpty() throws Exception {
        locate("110105");
        login("2", "李四", "13900139000");
        // User 2 starts with no favourites, so after settling the scroll view is GONE.
        ActivityController<MyCollectActivity> collect = Robolectric.buildActivity(MyCollectActivity.class).setup();
        View scroll = collect.get().findViewById(R.id.scrollView);
        settle();
        assertEquals(View.GONE, scroll.getVisibility());
        // The favourite is added on the server directly, not through the app, to check that the
        // screen refreshes.
        api("Plumber/Collection", "{\"userid\":\"2\",\"personageid\":\"101\"}");
        // A pause and resume makes the screen query again. It must show the scroll view again and
        // hide the empty text it showed before.
        collect.pause().resume();
        waitUntil(() -> ((ListView) collect.get().findViewById(R.id.listCollection)).getAdapter() != null);
        assertEquals(View.VISIBLE, scroll.getVisibility());
        assertEquals(View.GONE, collect.get().findViewById(R.id.textView1).getVisibility());
    }

    @Test
    public void bookingFromPlumberPageCarriesThePlumberToTheProjects() {
        locate("110105");
        login("1", "张三", "13800138000");
        ContainerActivity main = start().get();
        // Row 0 is plumber 101, whose id the chosen project must carry.
        clickRow(staffList(main, 2), 0);
        StaffInformationDetailActivity page = next(main, StaffInformationDetailActivity.class);
        click(page.findViewById(R.id.button));
        WaterServiceHomeActivity water = next(page, WaterServiceHomeActivity.class);
        ListView services = water.findViewById(R.id.waterServiceList);
        waitUntil(() -> services.getAdapter() != null);
        clickRow(services, 1);
        Intent form = shadowOf(water).getNextStartedActivity();
        assertEquals(PublicRequirement.class.getName(), form.getComponent().getClassName());
        // The plumber_id extra holds a whole WaterService parcelable with project, price and
        // plumber id, not just an id.
        WaterService chosen = form.getParcelableExtra("plumber_id");
        assertEquals("电路维修", chosen.getProject());
        assertEquals("60", chosen.getMoney());
        assertEquals("101", chosen.getPlumberId());
    }

    @Test
    public void bookingLoggedOutAsksForLoginWithoutSayingBooked() {
        locate("110105");
        ContainerActivity main = start().get();
        clickRow(staffList(main, 2), 0);
        StaffInformationDetailActivity page = next(main, StaffInformationDetailActivity.class);
        click(page.findViewById(R.id.button));
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // Without a login, booking opens the login screen and shows no booked toast.
        assertFalse(ShadowToast.showedToast("预约成功！"));
    }
}
