/*
 * Covers water-repair orders from the user's side: the reservations list with its states, buttons
 * and empty view, cancelling, paying with a coupon, the status timeline, order detail, plumber
 * page, evaluation, deletion, scan-to-pay and the coupon list. container and myOrders navigate
 * from ContainerActivity's My tab. stored reads the backend's waterOrders list through
 * backendStore to check what each action wrote. scan and scanCode feed the container a scan result
 * encrypted with the backend's own cipher, reached by reflection in encrypted.
 */
package dhl.com.hydroelectricitymanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import dhl.com.core.util.Encrypt;
import dhl.com.hydroelectricitymanager.activity.ContainerActivity;
import dhl.com.hydroelectricitymanager.activity.LoginActivity;
import dhl.com.hydroelectricitymanager.activity.MyReservationActivity;
import dhl.com.hydroelectricitymanager.activity.OrderConfirmHydroelectricity;
import dhl.com.hydroelectricitymanager.activity.OrderEvaluateActivity;
import dhl.com.hydroelectricitymanager.activity.OrderStatusActivity;
import dhl.com.hydroelectricitymanager.activity.ReservationOrderDetailActivity;
import dhl.com.hydroelectricitymanager.activity.ScanPaymentActivity;
import dhl.com.hydroelectricitymanager.activity.StaffInformationDetailActivity;
import dhl.com.hydroelectricitymanager.activity.TwicePaymentActivity;
import dhl.com.hydroelectricitymanager.adapter.ReservationListAdapter;
import dhl.com.model.my.reservation.MyReservation;
import dhl.com.model.pay.PaymentProjectInfo;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class OrdersTest extends AppTestBase {

    // ---------------------------------------------------------------- helpers

    /** The main screen as SplashActivity opens it. */
    private static ContainerActivity container() {
        ContainerActivity c = launch(ContainerActivity.class, null);
        idle();
        return c;
    }

    /** My tab → 我的预约 → the list loaded from the stand-in. */
    private static MyReservationActivity myOrders() {
        ContainerActivity c = container();
        click(c.findViewById(R.id.tabMy));
        click(c.findViewById(R.id.myReservation));
        MyReservationActivity orders = next(c, MyReservationActivity.class);
        // myOrders waits for either an adapter or the visible empty view, so it also works for a
        // user with no orders.
        settle(); // the screen loads twice: on create and on resume
        waitUntil(() -> list(orders).getAdapter() != null
                || orders.findViewById(R.id.noReservation).getVisibility() == View.VISIBLE);
        return orders;
    }

    private static ListView list(Activity a) {
        return a.findViewById(R.id.listMyReservation);
    }

    private static View row(Activity a, int i) {
        return row(list(a), i);
    }

    private static int shown(View v, int id) {
        return v.findViewById(id).getVisibility();
    }

    /** The stand-in's stored water order, or null when gone. */
    @SuppressWarnings("unchecked")
    private JSONObject stored(String id) {
        // The loop walks a copy of the backend's list, not the list the backend itself writes to.
        for (JSONObject o : new ArrayList<>((List<JSONObject>) backendStore("waterOrders"))) {
            if (id.equals(o.getString("id"))) {
                return o;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void myOrdersShowEachStateWithItsButtonsAndEmptyView() {
        login("1", "张三", "13800138000");
        MyReservationActivity orders = myOrders();
        assertEquals(4, list(orders).getAdapter().getCount());
        // Each entry holds the state text, the price, and the evaluation button's label, or null
        // where that button must be INVISIBLE. No row of user 1 shows a cancel button.
        String[][] expected = {
                {"已接单待上门", "￥50.0", null}, {"待支付材料费", "￥50.0", null},
                {"支付完成待评价", "￥50.0", "未评价"}, {"订单已完成", "￥80.0", "删除"}};
        for (int i = 0; i < expected.length; i++) {
            View row = row(orders, i);
            assertEquals(expected[i][0], text(row, R.id.itemReservationEvaluation));
            assertEquals(expected[i][1], text(row, R.id.maintenancePrice));
            assertEquals(expected[i][2] == null ? View.INVISIBLE : View.VISIBLE, shown(row, R.id.btEvaluation));
            if (expected[i][2] != null) {
                assertEquals(expected[i][2], text(row, R.id.btEvaluation));
            }
            assertEquals(View.INVISIBLE, shown(row, R.id.btCancel));
        }
        assertEquals("水管维修", text(row(orders, 0), R.id.maintenanceProjects));
        assertEquals("2030-05-01 09:00:00", text(row(orders, 0), R.id.reservationDate));

        // Orders of state 11/12 are dropped once, and drawing a row never changes the data set.
        MyReservation hidden = new MyReservation("p", "c", "1", "", "a", "t", "", 11, "");
        MyReservation shownOrder = new MyReservation("p", "c", "1", "", "a", "t", "", 2, "");
        ReservationListAdapter adapter = new ReservationListAdapter(orders,
                new ArrayList<>(Arrays.asList(hidden, shownOrder, hidden)));
        int[] changes = {0};
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        assertEquals(1, adapter.getCount());
        adapter.getView(0, null, list(orders));
        assertEquals(0, changes[0]);

        // A row drawn into a view reused from a row of another state shows what a fresh row shows.
        List<MyReservation> states = new ArrayList<>();
        // These states are drawn into views reused from each other. Each result must match a
        // freshly inflated row.
        for (int state : new int[] {0, 1, 5, 6, 10, 13}) {
            states.add(new MyReservation("p", "c", "1", "", "a", "t", "", state, ""));
        }
        assertReusedRowsLookFresh(new ReservationListAdapter(orders, states), list(orders),
                R.id.btCancel, R.id.btEvaluation);

        // User 3 has no orders: the empty view is VISIBLE and the list is GONE.
        login("3", "王五", "13700137000");
        MyReservationActivity none = myOrders();
        assertEquals(View.VISIBLE, none.findViewById(R.id.noReservation).getVisibility());
        assertEquals(View.GONE, list(none).getVisibility());
    }

    @Test
    public void cancelUnpaidThenPaidOrderReloadsTheList() throws Exception {
        login("2", "李四", "13900139000");
        MyReservationActivity orders = myOrders();
        View unpaid = row(orders, 0);
        assertEquals("待付款", text(unpaid, R.id.itemReservationEvaluation));
        assertEquals("去付款", text(unpaid, R.id.btEvaluation));
        assertEquals(View.VISIBLE, shown(unpaid, R.id.btCancel));
        View paid = row(orders, 1);
        assertEquals("已付款待接单", text(paid, R.id.itemReservationEvaluation));
        assertEquals("取消", text(paid, R.id.btEvaluation));
        assertEquals(View.INVISIBLE, shown(paid, R.id.btCancel));

        // Cancelling the unpaid order removes 1005 from the store. The list reloads to the single
        // paid order.
        click(unpaid.findViewById(R.id.btCancel));
        waitUntil(() -> list(orders).getAdapter().getCount() == 1
                && "已付款待接单".equals(text(row(orders, 0), R.id.itemReservationEvaluation)));
        assertNull(stored("1005"));

        // On a paid order the evaluation button cancels instead. The order moves to state 10,
        // shown as being refunded, and stays listed.
        click(row(orders, 0).findViewById(R.id.btEvaluation));
        waitUntil(() -> "订单已取消退款中".equals(text(row(orders, 0), R.id.itemReservationEvaluation)));
        assertEquals(10, stored("1006").getIntValue("orderstate"));

        // Cancelling the user's last order on an open list leaves only the empty view.
        stored("1006").put("orderstate", 0);
        MyReservationActivity last = myOrders();
        click(row(last, 0).findViewById(R.id.btCancel));
        waitUntil(() -> last.findViewById(R.id.noReservation).getVisibility() == View.VISIBLE);
        assertEquals(0, list(last).getAdapter().getCount());
        assertEquals(View.GONE, list(last).getVisibility());
    }

    @Test
    public void payUnpaidOrderFromItsRowWithCoupon() {
        login("2", "李四", "13900139000");
        MyReservationActivity orders = myOrders();
        // Paying from the unpaid row opens the confirm screen, filled from that order's contact,
        // address, time and price.
        click(row(orders, 0).findViewById(R.id.btEvaluation));
        OrderConfirmHydroelectricity confirm = next(orders, OrderConfirmHydroelectricity.class);
        assertEquals("李四-13900139000", text(confirm.findViewById(android.R.id.content), R.id.orderPhone));
        assertEquals("中关村大街1号", text(confirm.findViewById(android.R.id.content), R.id.selectedServiceAddress));
        assertEquals("2030-06-01 10:00:00", text(confirm.findViewById(android.R.id.content), R.id.selectedServiceTime));
        assertEquals("￥50", text(confirm.findViewById(android.R.id.content), R.id.orderActualPay));

        ListView coupons = coupons(confirm.findViewById(R.id.discountCouponAmount));
        // Only one coupon applies to this order. Picking it takes 10 off the 50, giving 40.0,
        // charged as 4000 cents on order 1005.
        assertEquals(1, coupons.getAdapter().getCount());
        shadowOf(coupons).performItemClick(0);
        idle();
        assertEquals("实付￥40.0", text(confirm, R.id.orderActualPay));

        click(confirm.findViewById(R.id.orderPayment));
        JSONObject charge = pay(confirm, null);
        assertEquals(4000, charge.getIntValue("amount"));
        assertEquals("1005", charge.getString("order_no"));
        assertEquals("支付取消!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void statusTimelineDetailAndPlumberPage() {
        login("1", "张三", "13800138000");
        MyReservationActivity orders = myOrders();
        // The shadow list needs its items populated before performItemClick can reach row 1, the
        // order awaiting the material fee.
        shadowOf(list(orders)).populateItems();
        shadowOf(list(orders)).performItemClick(1);
        OrderStatusActivity status = next(orders, OrderStatusActivity.class);
        // For this state the timeline shows its fifth step as the last, so the line below it is
        // INVISIBLE and the sixth step is GONE.
        assertEquals(View.VISIBLE, status.findViewById(R.id.statusFive).getVisibility());
        assertEquals(View.INVISIBLE, status.findViewById(R.id.lineDownFive).getVisibility());
        assertEquals(View.GONE, status.findViewById(R.id.statusSix).getVisibility());

        click(status.findViewById(R.id.orderDetail));
        ReservationOrderDetailActivity detail = next(status, ReservationOrderDetailActivity.class);
        assertEquals("电路维修", text(detail, R.id.orderTitle));
        // Detail shows a service price of 60 minus a coupon of 10, for 50.0 paid. Only the first
        // two upload slots are visible.
        assertEquals("￥60", text(detail, R.id.servicePrice));
        assertEquals("￥10", text(detail, R.id.discountCouponAmount));
        assertEquals("￥50.0", text(detail, R.id.orderActualPay));
        assertEquals("望京SOHOT1座1201室", text(detail, R.id.selectedServiceAddress));
        assertEquals("2030-04-20 14:00:00", text(detail, R.id.selectedServiceTime));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.imgSecondUpload).getVisibility());
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.imgThirdUpload).getVisibility());

        click(status.findViewById(R.id.btn_plumber));
        StaffInformationDetailActivity plumber = launch(StaffInformationDetailActivity.class,
                started(status, StaffInformationDetailActivity.class));
        assertEquals("王建国", text(plumber, R.id.staffName));

        // An order whose plumber the stand-in does not know, opened as MyReservationActivity opens it.
        Intent intent = new Intent(orders, OrderStatusActivity.class).putExtra("order_detail_data_intent",
                new MyReservation("水管维修", "c", "50", "", "a#b", "t", "", 2, "999"));
        OrderStatusActivity unknown = launch(OrderStatusActivity.class, intent);
        click(unknown.findViewById(R.id.btn_plumber));
        waitUntil(() -> "水电工不存在！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void evaluateStoresEachRatingUnderItsName() throws Exception {
        login("1", "张三", "13800138000");
        MyReservationActivity orders = myOrders();
        // Row 2 is the paid order awaiting evaluation.
        click(row(orders, 2).findViewById(R.id.btEvaluation));
        OrderEvaluateActivity evaluate = next(orders, OrderEvaluateActivity.class);
        assertEquals("卫生间下水慢", text(evaluate, R.id.maintenanceProblem));
        assertEquals("望京SOHO#T1座1201室", text(evaluate, R.id.maintenanceAddress));
        ((RatingBar) evaluate.findViewById(R.id.attitudeGrade)).setRating(5);
        ((RatingBar) evaluate.findViewById(R.id.onTimeGrade)).setRating(3);
        ((RatingBar) evaluate.findViewById(R.id.skillGrade)).setRating(4);
        click(evaluate.findViewById(R.id.commitEvaluate));
        waitUntil(evaluate::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        JSONObject order = stored("1003");
        assertEquals(6, order.getIntValue("orderstate"));
        // Each rating is stored under its own key: onTime 3 → punctuality, attitude 5 →
        // communication, skill 4 → major. The order moves to state 6.
        assertEquals("3", order.getJSONObject("assess").getString("punctuality"));
        assertEquals("5", order.getJSONObject("assess").getString("communication"));
        assertEquals("4", order.getJSONObject("assess").getString("major"));
    }

    @Test
    public void deleteFinishedOrder() throws Exception {
        login("1", "张三", "13800138000");
        MyReservationActivity orders = myOrders();
        // The finished order's 删除 removes 1004. The list drops from 4 rows to 3, and the
        // paid-awaiting-evaluation row becomes the last.
        click(row(orders, 3).findViewById(R.id.btEvaluation));
        waitUntil(() -> list(orders).getAdapter().getCount() == 3);
        assertNull(stored("1004"));
        assertEquals("支付完成待评价", text(row(orders, 2), R.id.itemReservationEvaluation));
    }

    @Test
    public void scanToPayListsFeesAndPays() throws Exception {
        ContainerActivity home = container();
        // Scanning while logged out starts LoginActivity first.
        click(home.findViewById(R.id.scanPayment));
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        login("1", "张三", "13800138000");
        TwicePaymentActivity twice = scan(home, "1002");
        ListView fees = twice.findViewById(R.id.twicePaymentListView);
        // Order 1002 has two fees: 25 × 2 = 50 and 40, for 90 in total, charged as 9000 cents.
        assertEquals(2, fees.getAdapter().getCount());
        View first = row(fees, 0);
        assertEquals("更换插座", text(first, R.id.maintenance_title));
        assertEquals("￥25 x2", text(first, R.id.maintenance_num_unit));
        assertEquals("￥50", text(first, R.id.maintenance_price));
        assertEquals("￥40", text(row(fees, 1), R.id.maintenance_price));
        assertEquals("￥90", text(twice, R.id.orderActualPay));
        click(twice.findViewById(R.id.confirmPayment));
        JSONObject charge = pay(twice, null);
        assertEquals(9000, charge.getIntValue("amount"));
        assertEquals("支付取消!", ShadowToast.getTextOfLatestToast());

        // Order 1003 is already paid. Confirming only toasts and closes the screen.
        TwicePaymentActivity paid = scan(home, "1003");
        click(paid.findViewById(R.id.confirmPayment));
        assertEquals("该订单已经支付!", ShadowToast.getTextOfLatestToast());
        assertTrue(paid.isFinishing());
    }

    @Test
    public void scanOfAnOrderWithoutFeesEndsTheWait() throws Exception {
        login("1", "张三", "13800138000");
        ContainerActivity home = container();
        // Order 1001 has no fees. The scan ends with the failure toast and the progress bar GONE,
        // not a screen that keeps waiting.
        scanCode(home, "1001");
        settle();
        assertEquals("获取支付订单失败，请检查网络连接!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, home.findViewById(R.id.progress_bar).getVisibility());
    }

    /** Scan entry → the zxing result for a QR code of orderId, as the capture screen returns it. */
    private static TwicePaymentActivity scan(ContainerActivity home, String orderId) throws Exception {
        scanCode(home, orderId);
        return launch(TwicePaymentActivity.class, started(home, TwicePaymentActivity.class));
    }

    /** Scan entry → the capture screen returns a QR code of orderId. */
    private static void scanCode(ContainerActivity home, String orderId) throws Exception {
        click(home.findViewById(R.id.scanPayment));
        Intent capture = started(home, ScanPaymentActivity.class);
        // The scanned text is the order id encrypted under the MD5 of a fixed string, handed back
        // as the capture screen's SCAN_RESULT.
        String code = encrypted(Encrypt.md5("YOUR_AES_KEY"), orderId);
        shadowOf(home).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
    }

    /** text encrypted with key by the stand-in's own cipher, as the backend writes it. */
    private static String encrypted(String key, String text) throws Exception {
        // getDeclaredMethod and setAccessible reach Crypto.encrypt whatever its access. invoke
        // takes null because the method is static.
        Method encrypt = Class.forName("dhl.com.standin.Crypto").getDeclaredMethod("encrypt", String.class, String.class);
        encrypt.setAccessible(true);
        return (String) encrypt.invoke(null, key, text);
    }

    @Test
    public void scanToPayCountsTheCentsOfAUnitPrice() throws Exception {
        // The fee list is encrypted under the MD5 of the order id "1002". Gson then builds the
        // PaymentProjectInfo that the screen receives as its extra.
        String fees = encrypted(Encrypt.md5("1002"), "[{\"name\":\"电线\",\"price\":\"2.5\",\"num\":\"4\"}]");
        PaymentProjectInfo info = new Gson().fromJson(new JSONObject().fluentPut("moneying", "10").fluentPut("orderstates", "1")
                .fluentPut("information", fees).fluentPut("orderId", "1002").toJSONString(), PaymentProjectInfo.class);
        TwicePaymentActivity twice = launch(TwicePaymentActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TwicePaymentActivity.class).putExtra(TwicePaymentActivity.EXTRA_PAYMENT_INFO, info));
        View row = row((ListView) twice.findViewById(R.id.twicePaymentListView), 0);
        // A unit price of 2.5 is shown as is, and 2.5 × 4 gives ￥10, so the cents of the price
        // count in the total.
        assertEquals("￥2.5 x4", text(row, R.id.maintenance_num_unit));
        assertEquals("￥10", text(row, R.id.maintenance_price));
    }

    @Test
    public void myCouponsShowValueThresholdScopeAndDaysLeft() throws Exception {
        login("1", "张三", "13800138000");
        ContainerActivity c = container();
        click(c.findViewById(R.id.tabMy));
        click(c.findViewById(R.id.myCoupon));
        ListView coupons = c.findViewById(R.id.listCoupon);
        waitUntil(() -> coupons.getAdapter() != null);
        // User 1 has six coupons. Row 0 is a general coupon worth 10, usable from an order of 50.
        assertEquals(6, coupons.getAdapter().getCount());
        View general = row(coupons, 0);
        assertEquals("10", text(general, R.id.itemDiscountAmount));
        assertEquals("满50元可用", text(general, R.id.itemLowestUse));
        assertEquals("通用优惠券", text(general, R.id.itemDiscountUseWay));
        assertEquals("2099-12-31", text(general, R.id.itemDiscountDate));
        // Days left is the seconds until 2099-12-31 23:59:59, divided by 86400 and plus one: for
        // example, 10 days and 5 seconds shows as 11 days.
        long left = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2099-12-31 23:59:59").getTime() / 1000
                - System.currentTimeMillis() / 1000;
        assertEquals("还有" + (left / 3600 / 24 + 1) + "天过期", text(general, R.id.itemDiscountOutDate));
        assertEquals("水电维修专用", text(row(coupons, 1), R.id.itemDiscountUseWay));
        assertEquals("", text(row(coupons, 5), R.id.itemCouponToken)); // coupon 7 is used: its row stays blank
        // An expired coupon shows 已过期 in grey.
        View expiredRow = row(coupons, 4);
        TextView expired = expiredRow.findViewById(R.id.itemDiscountOutDate);
        assertEquals("已过期", expired.getText().toString());
        assertEquals(Color.GRAY, expired.getCurrentTextColor());
        // Drawing row 0 into the expired row's view must restore the normal text colour, not keep
        // the grey.
        View reused = coupons.getAdapter().getView(0, expiredRow, coupons);
        assertEquals(((TextView) general.findViewById(R.id.itemDiscountOutDate)).getCurrentTextColor(),
                ((TextView) reused.findViewById(R.id.itemDiscountOutDate)).getCurrentTextColor());
    }
}
