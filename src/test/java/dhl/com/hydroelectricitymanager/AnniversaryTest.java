package dhl.com.hydroelectricitymanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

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
import dhl.com.hydroelectricitymanager.activity.ServiceAddress;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AnniversaryTest extends AppTestBase {

    /** Home menu entry 3, as the user opens it. */
    private AnnualManagerHomeActivity openAnnual() {
        ContainerActivity container = launch(ContainerActivity.class, null);
        GridView menu = container.findViewById(R.id.home_menu_grid);
        menu.performItemClick(null, 3, 3);
        return next(container, AnnualManagerHomeActivity.class);
    }

    /** The area the location job leaves in prefs. */
    private static void locate(String areaId) {
        App.getPrefsHelper().edit().putString(Constants.POINT_AREA_ID, areaId)
                .putString(Constants.MY_LAT, "39.9966").putString(Constants.MY_LNG, "116.4807").apply();
    }

    private static GridView loadedGrid(Activity activity, String firstTitle) {
        waitUntil(() -> {
            GridView g = activity.findViewById(R.id.gridView);
            return g != null && g.getAdapter() != null && g.getAdapter().getCount() > 0
                    && firstTitle.equals(cell(g, 0, R.id.namePackage));
        });
        return activity.findViewById(R.id.gridView);
    }

    private static String cell(AdapterView<?> list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Waits until `from` has started an activity of the given class; its Intent. */
    private static Intent started(Activity from, Class<?> type) {
        waitUntil(() -> {
            Intent i = shadowOf(from).peekNextStartedActivity();
            return i != null && i.getComponent() != null && i.getComponent().getClassName().equals(type.getName());
        });
        return shadowOf(from).peekNextStartedActivity();
    }

    private static JSONArray post(String action, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(
                "http://test.homeservice.example/index.php/Appadmin/" + action).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return JSONObject.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("data");
        }
    }

    /** Opens the coupon dialog; its list. */
    private static ListView coupons(View couponView) {
        Dialog before = ShadowDialog.getLatestDialog();
        click(couponView);
        waitUntil(() -> ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog().findViewById(R.id.listDiscountCoupon);
    }

    private static void confirm(Dialog dialog) {
        ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Picks a date in the date dialog, then a time in the time dialog. */
    private static void pickTime(View timeView, int year, int month, int day, int hour) {
        click(timeView);
        Dialog date = ShadowDialog.getLatestDialog();
        ((DatePicker) date.findViewById(R.id.datePicker)).updateDate(year, month, day);
        confirm(date);
        Dialog time = ShadowDialog.getLatestDialog();
        TimePicker picker = time.findViewById(R.id.timePicker);
        picker.setHour(hour);
        picker.setMinute(0);
        confirm(time);
    }

    @Test
    public void anniversaryPageShowsBannerAndPackagesOfTheLocatedArea() {
        AnnualManagerHomeActivity annual = openAnnual();
        idle();
        assertEquals("请打开定位权限,允许获取地理位置", ShadowToast.getTextOfLatestToast());

        View strip = annual.findViewById(R.id.selectUsage);
        assertEquals(R.drawable.ic_family_select, shadowOf(strip.getBackground()).getCreatedFromResId());

        locate("110105");
        click(annual.findViewById(R.id.familyType));
        GridView grid = loadedGrid(annual, "家庭水电月度保养[");
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("包月]", cell(grid, 0, R.id.timePackage));
        assertEquals("家庭水电年度管家[", cell(grid, 1, R.id.namePackage));
        assertEquals("包年]", cell(grid, 1, R.id.timePackage));

        click(annual.findViewById(R.id.businessType));
        grid = loadedGrid(annual, "商铺水电月度保养[");
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("商铺水电年度管家[", cell(grid, 1, R.id.namePackage));
        assertEquals(R.drawable.ic_business_select,
                shadowOf(strip.getBackground()).getCreatedFromResId());
        grid.performItemClick(null, 0, 0);
        AnnualBusinessServiceActivity shop = next(annual, AnnualBusinessServiceActivity.class);
        assertEquals("商铺水电月度保养", ((TextView) shop.findViewById(R.id.annualServiceTitle)).getText().toString());
        assertEquals("￥299", ((TextView) shop.findViewById(R.id.annualServicePrice)).getText().toString());

        View banner = annual.findViewById(R.id.anniversary_iv_banner);
        waitUntil(() -> {
            click(banner);
            Intent i = shadowOf(annual).peekNextStartedActivity();
            return i != null && BannerDetailActivity.class.getName().equals(i.getComponent().getClassName());
        });
        BannerDetailActivity page = next(annual, BannerDetailActivity.class);
        WebView web = page.findViewById(R.id.bannerWebView);
        assertEquals("http://test.homeservice.example/page/anniversary.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void buyPackageThenOrderAndPayAnswersUnpaid() throws Exception {
        locate("110105");
        AnnualManagerHomeActivity annual = openAnnual();
        GridView grid = loadedGrid(annual, "家庭水电月度保养[");
        grid.performItemClick(null, 1, 1);
        AnnualFamilyServiceActivity detail = next(annual, AnnualFamilyServiceActivity.class);
        assertEquals("家庭水电年度管家", ((TextView) detail.findViewById(R.id.annualServiceTitle)).getText().toString());
        assertEquals("包年", ((TextView) detail.findViewById(R.id.annualServiceClassify)).getText().toString());
        assertEquals("￥999", ((TextView) detail.findViewById(R.id.annualServicePrice)).getText().toString());
        View buy = detail.findViewById(R.id.annualServiceBuy);
        click(buy);
        next(detail, LoginActivity.class);

        login("1", "张三", "13800138000");
        click(buy);
        started(detail, AnnualSelectServiceActivity.class);
        AnnualSelectServiceActivity order = next(detail, AnnualSelectServiceActivity.class);
        TextView pay = order.findViewById(R.id.orderActualPay);
        assertEquals("￥999", pay.getText().toString());
        JSONArray mine = post("Life/userlive", "{\"userid\":\"1\"}");
        JSONObject created = mine.getJSONObject(mine.size() - 1);
        assertEquals("0", created.getString("orderstate"));
        assertEquals("999", created.getString("price"));

        TextView time = order.findViewById(R.id.selectedServiceTime);
        click(order.findViewById(R.id.orderPayment));
        assertEquals("请选择服务时间!", String.valueOf(time.getError()));
        assertEquals("请选择地址信息!",
                String.valueOf(((TextView) order.findViewById(R.id.selectedServiceAddress)).getError()));
        pickTime(time, 2020, 0, 1, 9);
        assertEquals("选择的时间已过期，请重新选择", ShadowToast.getTextOfLatestToast());
        assertEquals("请选择服务时间", time.getText().toString());
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        pickTime(time, year, 2, 5, 10);
        assertEquals(year + "-3-5 10:0:00", time.getText().toString());

        click(order.findViewById(R.id.selectedServiceAddress));
        Intent pick = started(order, ServiceAddress.class);
        ServiceAddress addresses = next(order, ServiceAddress.class);
        ListView rows = addresses.findViewById(R.id.addressList);
        waitUntil(() -> rows.getAdapter() != null);
        rows.performItemClick(null, 0, 0);
        shadowOf(order).receiveResult(pick, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertEquals("望京SOHOT1座1201室", ((TextView) order.findViewById(R.id.selectedServiceAddress)).getText().toString());

        TextView coupon = order.findViewById(R.id.discountCouponAmount);
        ListView coupons = coupons(coupon);
        assertEquals(3, coupons.getAdapter().getCount()); // general 1 and 7, package 4; not repair or feature
        coupons.performItemClick(null, 0, 0);
        assertEquals("已优惠￥10", coupon.getText().toString());
        assertEquals("实付￥989.0", pay.getText().toString());
        coupons(coupon).performItemClick(null, 1, 1); // replaces the general coupon's discount
        assertEquals("已优惠￥50", coupon.getText().toString());
        assertEquals("实付￥949.0", pay.getText().toString());

        click(order.findViewById(R.id.orderPayment));
        Intent charge = started(order, PaymentActivity.class);
        JSONObject ch = JSONObject.parseObject(charge.getStringExtra(PaymentActivity.EXTRA_CHARGE));
        assertEquals(94900, ch.getIntValue("amount"));
        assertEquals("alipay", ch.getString("channel"));
        assertEquals(created.getString("id"), ch.getString("order_no"));
        JSONObject stored = post("Life/userlive", "{\"userid\":\"1\"}").getJSONObject(mine.size() - 1);
        assertEquals(year + "-3-5 10:0:00", stored.getString("endtime"));
        assertEquals("望京SOHO#T1座1201室", stored.getString("useraddress"));

        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, charge).setup().get();
        shadowOf(order).receiveResult(charge, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        assertEquals("支付取消!", ShadowToast.getTextOfLatestToast());
        assertEquals("0", post("Life/userlive", "{\"userid\":\"1\"}").getJSONObject(mine.size() - 1).getString("orderstate"));
    }

    @Test
    public void myPackagesListTheUsersPackagesOrTheEmptyView() {
        login("1", "张三", "13800138000");
        AnnualManagerHomeActivity annual = openAnnual();
        View myTab = annual.findViewById(R.id.myAnnualServiceTab);
        click(myTab);
        waitUntil(() -> {
            ListView l = annual.findViewById(R.id.listAnnual);
            return l != null && l.getAdapter() != null;
        });
        ListView list = annual.findViewById(R.id.listAnnual);
        assertEquals(1, list.getAdapter().getCount()); // the feature order 2001 is not listed
        assertEquals("家庭套餐[包月]", cell(list, 0, R.id.itemServiceName));
        assertEquals("￥99/套", cell(list, 0, R.id.itemServicePrice));
        assertEquals("待接单", cell(list, 0, R.id.payState));
        assertEquals("套餐服务到期日期:2030-05-25 09:00:00", cell(list, 0, R.id.serviceTime));

        list.performItemClick(null, 0, 0);
        AnnualFamilyServiceActivity bought = next(annual, AnnualFamilyServiceActivity.class);
        assertEquals("家庭套餐", ((TextView) bought.findViewById(R.id.annualServiceTitle)).getText().toString());
        assertEquals("包月", ((TextView) bought.findViewById(R.id.annualServiceClassify)).getText().toString());
        assertEquals("￥99", ((TextView) bought.findViewById(R.id.annualServicePrice)).getText().toString());
        assertEquals("待接单", ((TextView) bought.findViewById(R.id.annualServiceState)).getText().toString());
        assertEquals(View.GONE, bought.findViewById(R.id.annualServiceBuy).getVisibility());

        login("2", "李四", "13900139000");
        click(myTab);
        waitUntil(() -> {
            View empty = annual.findViewById(R.id.noReservation);
            return empty != null && empty.getVisibility() == View.VISIBLE;
        });
        assertEquals(View.GONE, annual.findViewById(R.id.listAnnual).getVisibility());
    }
}
