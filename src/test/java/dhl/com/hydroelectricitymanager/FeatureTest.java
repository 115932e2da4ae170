/*
 * Drives the feature-service screens under Robolectric and checks both what they show and what
 * they write to the backend. It covers area listings chosen by the located area code, ordering
 * with a quantity dialog, picking a time, address and coupon, the payment charge intent, and the
 * user's own feature orders with their row actions. Screen state is read through views; backend
 * state is read back through api calls in orders and order. loaded settles the screen and waits
 * until a list has rows before any row is read.
 */
package dhl.com.hydroelectricitymanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.pingplusplus.android.PaymentActivity;

import dhl.com.hydroelectricitymanager.activity.BannerDetailActivity;
import dhl.com.hydroelectricitymanager.activity.ContainerActivity;
import dhl.com.hydroelectricitymanager.activity.FeatureListActivity;
import dhl.com.hydroelectricitymanager.activity.FeatureSelectServiceActivity;
import dhl.com.hydroelectricitymanager.activity.FeatureServiceDetailActivity;
import dhl.com.hydroelectricitymanager.activity.FeatureServiceHomeActivity;
import dhl.com.hydroelectricitymanager.activity.FeatureServicePaymentActivity;
import dhl.com.hydroelectricitymanager.activity.LoginActivity;
import dhl.com.hydroelectricitymanager.activity.OrderEvaluateActivity;
import dhl.com.hydroelectricitymanager.adapter.MyFeatureService;
import dhl.com.hydroelectricitymanager.widget.wheelview.core.IWheelPicker;
import dhl.com.model.my.MyService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class FeatureTest extends AppTestBase {

    private static ListView loaded(Activity activity, int id) {
        // Without waiting for a non-empty adapter, a test could read the rows of the first,
        // pre-resume load.
        settle(); // lists load on create and again on resume
        waitUntil(() -> {
            ListView l = activity.findViewById(id);
            return l != null && l.getAdapter() != null && l.getAdapter().getCount() > 0;
        });
        return activity.findViewById(id);
    }

    /** The user's feature and package orders as the stand-in holds them. */
    private static JSONArray orders() throws Exception {
        // The query is always for user "1", so these helpers only see that user's orders.
        return api("Life/userlive", "{\"userid\":\"1\"}").getJSONArray("data");
    }

    /**
     * A linear scan by id that returns null once the order is gone, which is how the deletion
     * checks are written.
     */
    private static JSONObject order(String id) throws Exception {
        for (Object o : orders()) {
            if (id.equals(((JSONObject) o).getString("id"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    @Test
    public void featurePageShowsBannerAndItemsOfTheLocatedArea() {
        FeatureServiceHomeActivity home = openMenu(launch(ContainerActivity.class, null), 1,
                FeatureServiceHomeActivity.class);
        // The area is not located yet, so opening the feature tab only gives the toast asking for
        // location permission.
        idle();
        assertEquals("请打开定位权限,允许获取地理位置", ShadowToast.getTextOfLatestToast());

        // After locating to 310115, tapping the tab again reloads the list for that area.
        locate("310115");
        click(home.findViewById(R.id.featureServiceTab));
        ListView items = loaded(home, R.id.featureList);
        assertEquals(2, items.getAdapter().getCount()); // 空调清洗 is not offered in this area
        assertEquals("油烟机清洗", text(row(items, 0), R.id.listName));
        assertEquals("地板打蜡", text(row(items, 1), R.id.listName));

        // tapUntil keeps tapping the banner until BannerDetailActivity opens. The WebView must
        // then have loaded the feature page address.
        BannerDetailActivity page = tapUntil(home, home.findViewById(R.id.bannerReservation),
                BannerDetailActivity.class);
        WebView web = page.findViewById(R.id.bannerWebView);
        assertEquals("http://test.homeservice.example/page/feature.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void orderFeatureServiceThenPayAnswersUnpaid() throws Exception {
        // The area is set before the screen opens, so the first list load already uses 110105.
        locate("110105");
        FeatureServiceHomeActivity home = openMenu(launch(ContainerActivity.class, null), 1,
                FeatureServiceHomeActivity.class);
        loaded(home, R.id.featureList).performItemClick(null, 0, 0);
        FeatureSelectServiceActivity select = next(home, FeatureSelectServiceActivity.class);
        assertEquals("油烟机清洗", text(select, R.id.featureServiceItem));
        assertEquals("￥120", text(select, R.id.featureServicePrice));
        View choose = select.findViewById(R.id.featureServiceSelect);
        // Nobody is logged in yet, so choosing the service starts LoginActivity instead of the
        // quantity dialog.
        click(choose);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(select).getNextStartedActivity().getComponent().getClassName());

        login("1", "张三", "13800138000");
        click(choose);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView number = dialog.findViewById(R.id.dialog_num);
        // Minus at 1 is refused with a toast and the count stays at 1. Then add, add, minus goes 1
        // → 2 → 3 → 2.
        click(dialog.findViewById(R.id.dialog_sub));
        assertEquals("数量最少为1!", ShadowToast.getTextOfLatestToast());
        assertEquals("1", number.getText().toString());
        click(dialog.findViewById(R.id.dialog_add));
        click(dialog.findViewById(R.id.dialog_add));
        click(dialog.findViewById(R.id.dialog_sub));
        assertEquals("2", number.getText().toString());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog creates the order on the backend. The newest order is the last
        // entry of user 1's list.
        FeatureServicePaymentActivity pay = launch(FeatureServicePaymentActivity.class,
                started(select, FeatureServicePaymentActivity.class));
        JSONArray mine = orders();
        JSONObject created = mine.getJSONObject(mine.size() - 1);
        assertEquals("2", created.getString("number"));
        assertEquals("120", created.getString("typeprice"));
        assertEquals("0", created.getString("orderstate"));
        assertEquals("油烟机清洗", text(pay, R.id.selectedMaintainType));
        TextView total = pay.findViewById(R.id.orderActualPay);
        // The total is the quantity times the unit price: 2 × 120 = 240.0.
        assertEquals("￥240.0", total.getText().toString());

        // time: today 00:00 is refused, tomorrow 10:30 is taken
        TextView time = pay.findViewById(R.id.selectedServiceTime);
        IWheelPicker day = pay.findViewById(R.id.date_picker_month_day);
        IWheelPicker hour = pay.findViewById(R.id.date_picker_hour);
        IWheelPicker minute = pay.findViewById(R.id.date_picker_minute);
        click(pay.findViewById(R.id.serviceTime));
        // Index 0 on all three wheels means today at 00:00. That is already past, so it is refused
        // and the placeholder text stays.
        day.setStartIndex(0);
        hour.setStartIndex(0);
        minute.setStartIndex(0);
        click(pay.findViewById(R.id.date_picker_ok));
        assertEquals("您选择的时间不合理,请重新选择上门时间", ShadowToast.getTextOfLatestToast());
        assertEquals("请选择服务时间", time.getText().toString());
        click(pay.findViewById(R.id.serviceTime));
        // Day index 1 with hour 10 and minute 30 gives tomorrow at 10:30. The expected text adds
        // 24 hours to now and formats it as yyyy-MM-dd.
        day.setStartIndex(1);
        hour.setStartIndex(10);
        minute.setStartIndex(30);
        click(pay.findViewById(R.id.date_picker_ok));
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                .format(System.currentTimeMillis() + 24L * 60 * 60 * 1000) + " 10:30";
        assertEquals(tomorrow, time.getText().toString());

        pickAddress(pay);
        // The screen shows the address without the '#' that the stored order keeps between its two
        // parts.
        assertEquals("望京SOHOT1座1201室", text(pay, R.id.selectedServiceAddress));

        TextView coupon = pay.findViewById(R.id.discountCouponAmount);
        ListView coupons = coupons(coupon);
        assertEquals(3, coupons.getAdapter().getCount()); // general 1 and 7, feature 3; not repair or package
        // Row 1 is a coupon worth 15, so the total drops from 240.0 to 225.0.
        coupons.performItemClick(null, 1, 1);
        assertEquals("已优惠￥15", coupon.getText().toString());
        assertEquals("实付￥225.0", total.getText().toString());

        click(pay.findViewById(R.id.orderPayment));
        // Paying starts PaymentActivity for a result. Its charge extra is JSON with the amount in
        // cents: 225.0 yuan gives 22500.
        Intent charge = startedForResult(pay, PaymentActivity.class).intent;
        JSONObject ch = JSONObject.parseObject(charge.getStringExtra(PaymentActivity.EXTRA_CHARGE));
        assertEquals(22500, ch.getIntValue("amount"));
        assertEquals("alipay", ch.getString("channel"));
        assertEquals(created.getString("id"), ch.getString("order_no"));
        // The chosen time and address are stored on the order before the payment result returns.
        JSONObject stored = order(created.getString("id"));
        assertEquals(tomorrow, stored.getString("endtime"));
        assertEquals("望京SOHO#T1座1201室", stored.getString("useraddress"));

        // Feeding back the charge intent as the result gives a cancelled payment. The order stays
        // unpaid, with orderstate "0".
        payResult(pay, charge);
        assertEquals("支付取消!", ShadowToast.getTextOfLatestToast());
        assertEquals("0", order(created.getString("id")).getString("orderstate"));
    }

    @Test
    public void serviceTimeIsTakenOnADeviceInEnglish() {
        // With the default locale set to English, the chosen time must still come out in the same
        // yyyy-MM-dd HH:mm form as under the Chinese locale.
        Locale.setDefault(Locale.US);
        FeatureServicePaymentActivity pay = launch(FeatureServicePaymentActivity.class, null);
        click(pay.findViewById(R.id.serviceTime));
        ((IWheelPicker) pay.findViewById(R.id.date_picker_month_day)).setStartIndex(1);
        ((IWheelPicker) pay.findViewById(R.id.date_picker_hour)).setStartIndex(10);
        ((IWheelPicker) pay.findViewById(R.id.date_picker_minute)).setStartIndex(30);
        click(pay.findViewById(R.id.date_picker_ok));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(System.currentTimeMillis()
                + 24L * 60 * 60 * 1000) + " 10:30", text(pay, R.id.selectedServiceTime));
    }

    @Test
    public void typedQuantityCountsAndAnOverlongOneStopsAtTheLimit() throws Exception {
        locate("110105");
        login("1", "张三", "13800138000");
        FeatureServiceHomeActivity home = openMenu(launch(ContainerActivity.class, null), 1,
                FeatureServiceHomeActivity.class);
        loaded(home, R.id.featureList).performItemClick(null, 0, 0);
        FeatureSelectServiceActivity select = next(home, FeatureSelectServiceActivity.class);
        click(select.findViewById(R.id.featureServiceSelect));
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView number = dialog.findViewById(R.id.dialog_num);
        // 99999999999 is larger than any int. Pressing plus on it must give the limit toast.
        number.setText("99999999999");
        click(dialog.findViewById(R.id.dialog_add));
        assertEquals("数量已达上限!", ShadowToast.getTextOfLatestToast());
        // A quantity typed into the field, rather than stepped with the buttons, is what the
        // created order stores.
        number.setText("3");
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        started(select, FeatureServicePaymentActivity.class);
        JSONArray mine = orders();
        assertEquals("3", mine.getJSONObject(mine.size() - 1).getString("number"));
    }

    @Test
    public void myFeatureOrdersShowAndTheirRowActionsWork() throws Exception {
        login("1", "张三", "13800138000");
        FeatureServiceHomeActivity home = openMenu(launch(ContainerActivity.class, null), 1,
                FeatureServiceHomeActivity.class);
        click(home.findViewById(R.id.myFeatureServiceTab));
        ListView list = loaded(home, R.id.listFeature);
        assertEquals(3, list.getAdapter().getCount()); // feature orders 2001, 2003, 2004; not package 2002
        View evaluated = row(list, 0);
        assertEquals("油烟机清洗", text(evaluated, R.id.maintenanceProjects));
        assertEquals("数量:1台", text(evaluated, R.id.number));
        // The unit shown after the price, 台, comes from the order's own unit, as the 平方米 row
        // further down shows.
        assertEquals("单价:￥120台", text(evaluated, R.id.price));
        assertEquals("￥120.0", text(evaluated, R.id.maintenancePrice));
        assertEquals("服务完成待评价", text(evaluated, R.id.itemReservationEvaluation));
        View unpaid = row(list, 1);
        assertEquals("数量:2台", text(unpaid, R.id.number));
        assertEquals("￥160.0", text(unpaid, R.id.maintenancePrice));
        assertEquals("待付款", text(unpaid, R.id.itemReservationEvaluation));
        View done = row(list, 2);
        assertEquals("单价:￥5平方米", text(done, R.id.price));
        assertEquals("￥100.0", text(done, R.id.maintenancePrice));
        assertEquals("订单已完成", text(done, R.id.itemReservationEvaluation));
        // A finished order's evaluation button is relabelled 删除, and pressing it deletes the
        // order.
        assertEquals("删除", text(done, R.id.btEvaluation));

        list.performItemClick(null, 0, 0);
        FeatureServiceDetailActivity detail = next(home, FeatureServiceDetailActivity.class);
        assertEquals("油烟机清洗", text(detail, R.id.featureDetailItem));
        assertEquals("服务完成待评价", text(detail, R.id.featureDetailState));
        assertEquals("预约时间:2030-04-18 10:00:00", text(detail, R.id.featureDetailTime));

        // the unpaid one: pay from its row, then cancel it
        unpaid.findViewById(R.id.btEvaluation).performClick();
        FeatureServicePaymentActivity pay = next(home, FeatureServicePaymentActivity.class);
        assertEquals("空调清洗", text(pay, R.id.selectedMaintainType));
        assertEquals("￥160", text(pay, R.id.orderActualPay));
        unpaid.findViewById(R.id.btCancel).performClick();
        waitUntil(() -> list.getAdapter().getCount() == 2);
        assertNull(order("2003"));

        // the finished one: evaluate it
        evaluated.findViewById(R.id.btEvaluation).performClick();
        OrderEvaluateActivity evaluate = next(home, OrderEvaluateActivity.class);
        assertEquals("油烟机清洗", text(evaluate, R.id.maintenanceProblem));
        click(evaluate.findViewById(R.id.commitEvaluate));
        waitUntil(evaluate::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertEquals("4", order("2001").getString("orderstate"));

        // the done one (now second): delete it
        row(list, 1).findViewById(R.id.btEvaluation).performClick();
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertNull(order("2004"));
        assertTrue(order("2001") != null);
    }

    @Test
    public void myFeatureOrdersReloadedWithoutFeatureOrdersKeepTheirRowsOpenable() throws Exception {
        login("2", "李四", "13900139000");
        // User 2 is given one package order and one feature order directly through the API, and
        // the feature order's id is kept.
        api("Life/lifesave", "{\"userid\":\"2\",\"comboid\":\"1\",\"price\":\"99\"}");
        String feature = api("Serve/featureserve", "{\"featureid\":\"1\",\"userid\":\"2\",\"number\":\"1\","
                + "\"typeprice\":\"120\",\"price\":\"120\"}").getJSONObject("data").getString("id");
        ActivityController<FeatureServiceHomeActivity> screen =
                Robolectric.buildActivity(FeatureServiceHomeActivity.class).setup();
        click(screen.get().findViewById(R.id.myFeatureServiceTab));
        ListView list = loaded(screen.get(), R.id.listFeature);
        // Deleting the feature order behind the open list leaves user 2 with only the package, so
        // the reload on resume finds no feature orders.
        api("Order/untserve", "{\"orderid\":\"" + feature + "\"}"); // user 2 keeps only the package
        screen.pause().resume(); // back from another screen: the list reloads
        settle();
        // Row 0, shown before the reload, is clicked after it and must still open the detail
        // screen instead of failing.
        clickRow(list, 0);
        next(screen.get(), FeatureServiceDetailActivity.class);
    }

    @Test
    public void myFeatureRowsReusedOrRepliedLateKeepToTheirOwnOrder() throws Exception {
        login("1", "张三", "13800138000");
        FeatureServiceHomeActivity home = openMenu(launch(ContainerActivity.class, null), 1,
                FeatureServiceHomeActivity.class);
        click(home.findViewById(R.id.myFeatureServiceTab));
        ListView list = loaded(home, R.id.listFeature);
        View unpaid = row(list, 1);
        View done = row(list, 2);

        // A row of each state drawn into a view reused from another state shows what a fresh row shows.
        List<MyService> states = new ArrayList<>();
        for (int state = 0; state <= 4; state++) {
            // Gson reads these lenient single-quoted JSON strings into one MyService per
            // orderstate from 0 to 4. The reuse check draws each one into views taken from the
            // others.
            states.add(new Gson().fromJson("{id:'" + state + "',orderstate:'" + state
                    + "',number:'1',typeprice:'1',item:'i',typeunit:'u'}", MyService.class));
        }
        assertReusedRowsLookFresh(new MyFeatureService(home, states), list, R.id.btCancel, R.id.btEvaluation);

        // The unpaid order is cancelled; before the list is redrawn the done one is deleted from its row.
        unpaid.findViewById(R.id.btCancel).performClick();
        // The loop only sleeps. done still holds the row view drawn before the cancel when it is
        // clicked on the next line.
        while (list.getAdapter().getCount() != 2) {
            Thread.sleep(10);
        }
        done.findViewById(R.id.btEvaluation).performClick();
        waitUntil(() -> list.getAdapter().getCount() == 1);
        // The click on that old view must delete 2004, its own order, and leave 油烟机清洗 as the only
        // row.
        assertNull(order("2004"));
        assertEquals("油烟机清洗", text(row(list, 0), R.id.maintenanceProjects));
    }

    @Test
    public void featureListStartedDirectlyListsTheAreasItems() {
        locate("110101");
        launch(FeatureListActivity.class, null);
        // Area 110101 has no service, so the directly started list only shows the "not yet open"
        // toast.
        waitUntil(() -> "该区域暂未开通服务，敬请期待".equals(ShadowToast.getTextOfLatestToast()));

        locate("110105");
        FeatureListActivity screen = launch(FeatureListActivity.class, null);
        ListView items = loaded(screen, R.id.featureList);
        // Area 110105 offers all three items, including 空调清洗, which area 310115 above lacks.
        assertEquals(3, items.getAdapter().getCount());
        assertEquals("油烟机清洗", text(row(items, 0), R.id.listName));
        assertEquals("空调清洗", text(row(items, 1), R.id.listName));
        assertEquals("地板打蜡", text(row(items, 2), R.id.listName));
    }
}
