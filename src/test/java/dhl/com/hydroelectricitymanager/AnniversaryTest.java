package dhl.com.hydroelectricitymanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pingplusplus.android.PaymentActivity;

import dhl.com.hydroelectricitymanager.activity.AnnualBusinessServiceActivity;
import dhl.com.hydroelectricitymanager.activity.AnnualFamilyServiceActivity;
import dhl.com.hydroelectricitymanager.activity.AnnualManagerHomeActivity;
import dhl.com.hydroelectricitymanager.activity.AnnualSelectServiceActivity;
import dhl.com.hydroelectricitymanager.activity.BannerDetailActivity;
import dhl.com.hydroelectricitymanager.activity.ContainerActivity;
import dhl.com.hydroelectricitymanager.activity.LoginActivity;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class AnniversaryTest extends AppTestBase {

    /**
     * Waits until the grid has rows and its first row's name equals firstTitle, so rows left over
     * from the previous tab are not read by mistake. It then looks the grid up again. waitUntil
     * fails with an AssertionError after about ten seconds.
     */
    private static GridView loadedGrid(Activity activity, String firstTitle) {
        waitUntil(() -> {
            GridView g = activity.findViewById(R.id.gridView);
            return g != null && g.getAdapter() != null && g.getAdapter().getCount() > 0
                    && firstTitle.equals(text(g, 0, R.id.namePackage));
        });
        return activity.findViewById(R.id.gridView);
    }

    @Test
    public void anniversaryPageShowsBannerAndPackagesOfTheLocatedArea() {
        AnnualManagerHomeActivity annual = openMenu(launch(ContainerActivity.class, null), 3,
                AnnualManagerHomeActivity.class);
        idle();
        // No area is stored yet at this point, and opening the screen ends with the
        // location-permission toast.
        assertEquals("请打开定位权限,允许获取地理位置", ShadowToast.getTextOfLatestToast());

        View strip = annual.findViewById(R.id.selectUsage);
        assertEquals(R.drawable.ic_family_select, shadowOf(strip.getBackground()).getCreatedFromResId());

        // The area is stored after the screen is open, so the family tab is tapped again for the
        // grid to load with area 110105.
        locate("110105");
        click(annual.findViewById(R.id.familyType));
        // Each name and its period are drawn in separate views, with the brackets split between
        // them: "家庭水电月度保养[" followed by "包月]".
        GridView grid = loadedGrid(annual, "家庭水电月度保养[");
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("包月]", text(grid, 0, R.id.timePackage));
        assertEquals("家庭水电年度管家[", text(grid, 1, R.id.namePackage));
        assertEquals("包年]", text(grid, 1, R.id.timePackage));

        click(annual.findViewById(R.id.businessType));
        grid = loadedGrid(annual, "商铺水电月度保养[");
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("商铺水电年度管家[", text(grid, 1, R.id.namePackage));
        assertEquals(R.drawable.ic_business_select,
                shadowOf(strip.getBackground()).getCreatedFromResId());
        // Position 0 of the business grid is the monthly shop package, shown on its detail screen
        // at ￥299.
        grid.performItemClick(null, 0, 0);
        AnnualBusinessServiceActivity shop = next(annual, AnnualBusinessServiceActivity.class);
        assertEquals("商铺水电月度保养", text(shop, R.id.annualServiceTitle));
        assertEquals("￥299", text(shop, R.id.annualServicePrice));

        // The banner ignores taps until it has loaded, so tapUntil keeps clicking until the detail
        // page starts.
        BannerDetailActivity page = tapUntil(annual, annual.findViewById(R.id.anniversary_iv_banner),
                BannerDetailActivity.class);
        WebView web = page.findViewById(R.id.bannerWebView);
        assertEquals("http://test.homeservice.example/page/anniversary.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void gridAndMyPackagesAnsweringAfterTheScreenClosedDoNotCrash() {
        locate("110105");
        login("1", "张三", "13800138000");
        // The business grid sits in the child fragment manager of the container fragment, while
        // the my-packages list sits directly in the activity's manager. The container id differs
        // to match.
        for (int tab : new int[]{R.id.businessType, R.id.myAnnualServiceTab}) {
            ActivityController<AnnualManagerHomeActivity> screen =
                    Robolectric.buildActivity(AnnualManagerHomeActivity.class).setup();
            settle();
            screen.get().findViewById(tab).performClick();
            FragmentManager tabs = screen.get().getSupportFragmentManager();
            if (tab == R.id.businessType) {
                tabs = tabs.findFragmentById(R.id.annualFragmentContainer).getChildFragmentManager();
            }
            tabs.executePendingTransactions(); // the tab's list shows and asks for its rows
            Fragment shown = tabs.findFragmentById(tab == R.id.businessType ? R.id.mfragmentContainer
                    : R.id.annualFragmentContainer);
            // The calls finish here, but their replies stay queued on the main looper. They are
            // delivered only by the idle call after destroy.
            answered();
            screen.pause().stop().destroy();
            idle();
            assertNull(shown.getView()); // the reply came after its view was gone
        }
    }

    @Test
    public void buyPackageThenOrderAndPayAnswersUnpaid() throws Exception {
        locate("110105");
        AnnualManagerHomeActivity annual = openMenu(launch(ContainerActivity.class, null), 3,
                AnnualManagerHomeActivity.class);
        GridView grid = loadedGrid(annual, "家庭水电月度保养[");
        // Position 1 of the family grid is the yearly package.
        grid.performItemClick(null, 1, 1);
        AnnualFamilyServiceActivity detail = next(annual, AnnualFamilyServiceActivity.class);
        assertEquals("家庭水电年度管家", text(detail, R.id.annualServiceTitle));
        assertEquals("包年", text(detail, R.id.annualServiceClassify));
        assertEquals("￥999", text(detail, R.id.annualServicePrice));
        View buy = detail.findViewById(R.id.annualServiceBuy);
        click(buy);
        // With no UID in prefs, the buy tap opens LoginActivity. After login the same button
        // starts the order screen only once a server reply arrives, so started waits for it.
        next(detail, LoginActivity.class);

        login("1", "张三", "13800138000");
        click(buy);
        AnnualSelectServiceActivity order = launch(AnnualSelectServiceActivity.class,
                started(detail, AnnualSelectServiceActivity.class));
        TextView pay = order.findViewById(R.id.orderActualPay);
        assertEquals("￥999", pay.getText().toString());
        // The buy tap created an order, which is the last row of user 1's list. It is unpaid ("0")
        // and priced 999.
        JSONArray mine = api("Life/userlive", "{\"userid\":\"1\"}").getJSONArray("data");
        JSONObject created = mine.getJSONObject(mine.size() - 1);
        assertEquals("0", created.getString("orderstate"));
        assertEquals("999", created.getString("price"));

        TextView time = order.findViewById(R.id.selectedServiceTime);
        click(order.findViewById(R.id.orderPayment));
        assertEquals("请选择服务时间!", String.valueOf(time.getError()));
        assertEquals("请选择地址信息!",
                String.valueOf(((TextView) order.findViewById(R.id.selectedServiceAddress)).getError()));
        // DatePicker months are zero-based, so (2020, 0, 1) is 1 January 2020. That date is past,
        // so the toast shows and the field keeps its prompt.
        pickTime(time, 2020, 0, 1, 9, 0);
        assertEquals("选择的时间已过期，请重新选择", ShadowToast.getTextOfLatestToast());
        assertEquals("请选择服务时间", time.getText().toString());
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        // Month 2 shows as "3", and the minute is not padded, giving "10:0:00". Using next year
        // keeps the date in the future.
        pickTime(time, year, 2, 5, 10, 0);
        assertEquals(year + "-3-5 10:0:00", time.getText().toString());

        pickAddress(order);
        assertEquals("望京SOHOT1座1201室", text(order, R.id.selectedServiceAddress));

        TextView coupon = order.findViewById(R.id.discountCouponAmount);
        ListView coupons = coupons(coupon);
        assertEquals(3, coupons.getAdapter().getCount()); // general 1 and 7, package 4; not repair or feature
        coupons.performItemClick(null, 0, 0);
        assertEquals("已优惠￥10", coupon.getText().toString());
        // Worked example: 999 minus the ￥10 coupon is 989.0.
        assertEquals("实付￥989.0", pay.getText().toString());
        coupons(coupon).performItemClick(null, 1, 1); // replaces the general coupon's discount
        assertEquals("已优惠￥50", coupon.getText().toString());
        // Worked example: 999 minus 50 gives 949.0, not 939, because only one coupon applies.
        assertEquals("实付￥949.0", pay.getText().toString());

        click(order.findViewById(R.id.orderPayment));
        Intent charge = started(order, PaymentActivity.class);
        JSONObject ch = JSONObject.parseObject(charge.getStringExtra(PaymentActivity.EXTRA_CHARGE));
        // The amount is in cents: 949.0 × 100 = 94900. The charge's order_no is the id of the
        // order created above.
        assertEquals(94900, ch.getIntValue("amount"));
        assertEquals("alipay", ch.getString("channel"));
        assertEquals(created.getString("id"), ch.getString("order_no"));
        JSONObject stored = api("Life/userlive", "{\"userid\":\"1\"}").getJSONArray("data")
                .getJSONObject(mine.size() - 1);
        // Picking the time and address stores them on the order. The stored address joins building
        // and room with '#', which the screen leaves out.
        assertEquals(year + "-3-5 10:0:00", stored.getString("endtime"));
        assertEquals("望京SOHO#T1座1201室", stored.getString("useraddress"));

        payResult(order, charge);
        assertEquals("支付取消!", ShadowToast.getTextOfLatestToast());
        assertEquals("0", api("Life/userlive", "{\"userid\":\"1\"}").getJSONArray("data")
                .getJSONObject(mine.size() - 1).getString("orderstate"));
    }

    @Test
    public void myPackagesListTheUsersPackagesOrTheEmptyView() {
        login("1", "张三", "13800138000");
        AnnualManagerHomeActivity annual = openMenu(launch(ContainerActivity.class, null), 3,
                AnnualManagerHomeActivity.class);
        View myTab = annual.findViewById(R.id.myAnnualServiceTab);
        click(myTab);
        waitUntil(() -> {
            ListView l = annual.findViewById(R.id.listAnnual);
            return l != null && l.getAdapter() != null;
        });
        ListView list = annual.findViewById(R.id.listAnnual);
        assertEquals(1, list.getAdapter().getCount()); // the feature order 2001 is not listed
        assertEquals("家庭套餐[包月]", text(list, 0, R.id.itemServiceName));
        assertEquals("￥99/套", text(list, 0, R.id.itemServicePrice));
        // The state text comes from the backend order, not from local data.
        assertEquals("待接单", text(list, 0, R.id.payState));
        assertEquals("套餐服务到期日期:2030-05-25 09:00:00", text(list, 0, R.id.serviceTime));

        list.performItemClick(null, 0, 0);
        AnnualFamilyServiceActivity bought = next(annual, AnnualFamilyServiceActivity.class);
        assertEquals("家庭套餐", text(bought, R.id.annualServiceTitle));
        assertEquals("包月", text(bought, R.id.annualServiceClassify));
        assertEquals("￥99", text(bought, R.id.annualServicePrice));
        assertEquals("待接单", text(bought, R.id.annualServiceState));
        // A package opened from the user's own list hides the buy button.
        assertEquals(View.GONE, bought.findViewById(R.id.annualServiceBuy).getVisibility());

        // User 2 has no packages. Tapping the tab again reloads the list, which then shows the
        // empty view and hides the list.
        login("2", "李四", "13900139000");
        click(myTab);
        waitUntil(() -> {
            View empty = annual.findViewById(R.id.noReservation);
            return empty != null && empty.getVisibility() == View.VISIBLE;
        });
        assertEquals(View.GONE, annual.findViewById(R.id.listAnnual).getVisibility());
    }

    @Test
    public void myPackagesReloadedWithoutPackagesKeepTheirRowsOpenable() throws Exception {
        login("1", "张三", "13800138000");
        ActivityController<AnnualManagerHomeActivity> screen =
                Robolectric.buildActivity(AnnualManagerHomeActivity.class).setup();
        click(screen.get().findViewById(R.id.myAnnualServiceTab));
        ListView list = screen.get().findViewById(R.id.listAnnual);
        // Waiting for the adapter means the first load has finished before the backend changes.
        waitUntil(() -> list.getAdapter() != null);
        api("Order/untserve", "{\"orderid\":\"2002\"}"); // user 1 keeps only feature orders
        screen.pause().resume(); // back from another screen: the list reloads
        settle();
        // The row is tapped with its own view, as a user would. Row 0 must still open the family
        // detail screen after the reload.
        clickRow(list, 0);
        next(screen.get(), AnnualFamilyServiceActivity.class);
    }
}
