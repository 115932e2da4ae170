/*
 * Robolectric tests of the requirement flow: the fee list of a project, publishing a repair
 * requirement, picking coupons on the confirm screen and the payment outcomes. Before each test,
 * @Before logs in user 1 and sets area 110105. The private steps chain together:
 * formFromProjectRow opens the form from the first project row, pickTime and pickAddress fill it
 * in, publish submits it and returns the confirm screen, and confirmFromProjectRow runs all of
 * these at once. unpaidOrders asks the server for user 1's orders so tests can check what a
 * publish stored.
 */
package dhl.com.hydroelectricitymanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pingplusplus.android.PaymentActivity;

import dhl.com.hydroelectricitymanager.activity.ContainerActivity;
import dhl.com.hydroelectricitymanager.activity.PaymentFailActivity;
import dhl.com.hydroelectricitymanager.activity.PaymentSuccessActivity;
import dhl.com.hydroelectricitymanager.activity.PublicOrderConfirmActivity;
import dhl.com.hydroelectricitymanager.activity.PublicRequirement;
import dhl.com.hydroelectricitymanager.activity.ServiceDemandActivity;
import dhl.com.hydroelectricitymanager.activity.StaffInformationDetailActivity;
import dhl.com.hydroelectricitymanager.activity.TwiceProjectActivity;
import dhl.com.hydroelectricitymanager.activity.WaterServiceHomeActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Fee list, publishing a repair requirement, coupons on the confirm screen, paying. */
public class RequirementPaymentTest extends AppTestBase {

    /**
     * Every test runs as user 1 in area 110105. The order query in unpaidOrders uses the same user
     * id.
     */
    @Before
    public void locatedAndLoggedIn() {
        login("1", "张三", "13800138000");
        locate("110105");
    }

    @Test
    public void feeListOfAProject() {
        // A null intent starts the container as the launcher would.
        ContainerActivity container = launch(ContainerActivity.class, null);
        // The home menu grid exists only once the container's content is in place, so the test
        // waits for it before clicking.
        waitUntil(() -> container.findViewById(R.id.home_menu_grid) != null);
        clickRow(container.findViewById(R.id.home_menu_grid), 0);
        ServiceDemandActivity demand = next(container, ServiceDemandActivity.class);
        waitUntil(() -> ((ListView) demand.findViewById(R.id.waterServiceList)).getAdapter() != null);
        // Row 0 of the demand list is the water-pipe repair project, whose fees are expected
        // below.
        clickRow(demand.findViewById(R.id.waterServiceList), 0);
        PublicRequirement form = next(demand, PublicRequirement.class);
        click(form.findViewById(R.id.chargeDetail));
        TwiceProjectActivity fees = next(form, TwiceProjectActivity.class);
        ListView list = fees.findViewById(R.id.listProject);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals("水管维修", text(fees, R.id.tvTitle));
        List<String> rows = new ArrayList<>();
        // Each row becomes "name price", so the whole list is compared in order in one assertion,
        // including a negotiable-price row.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            android.view.View row = row(list, i);
            rows.add(((TextView) row.findViewById(R.id.projectName)).getText() + " "
                    + ((TextView) row.findViewById(R.id.projectPrice)).getText());
        }
        assertEquals(List.of("更换水龙头 30/个", "PPR水管 12/米", "疏通下水道 面议"), rows);
    }

    @Test
    public void publishFromProjectRowThenAgainWhileUnpaid() throws Exception {
        ContainerActivity container = launch(ContainerActivity.class, null);
        PublicRequirement form = formFromProjectRow(container);
        assertEquals("水管维修", text(form, R.id.requirementProject));
        // Publishing from the project row starts at the project's price of 50 with no plumber
        // chosen.
        assertEquals("￥50", text(form, R.id.requirementPrice));
        // a past time is refused by the dialog's check
        pickTime(form, -1);
        assertEquals("选择的时间已过期，请重新选择", ShadowToast.getTextOfLatestToast());
        assertEquals("请选择服务时间", text(form, R.id.selectedServiceTime));
        // pickTime returns the text the app is expected to show, so the same string checks the
        // form, the confirm screen and the stored order.
        String time = pickTime(form, 1);
        assertEquals(time, text(form, R.id.selectedServiceTime));
        pickAddress(form);
        assertEquals("望京SOHOT1座1201室", text(form, R.id.selectedServiceAddress));
        ((TextView) form.findViewById(R.id.inputDescription)).setText("厨房水管漏水");
        PublicOrderConfirmActivity confirm = publish(form);
        assertEquals("张三-13800138000", text(confirm, R.id.orderPhone));
        assertEquals(time, text(confirm, R.id.selectedServiceTime));
        assertEquals("望京SOHOT1座1201室", text(confirm, R.id.selectedServiceAddress));
        assertEquals("￥50", text(confirm, R.id.orderActualPay));
        // Index 0 works because only one unpaid order exists at this point.
        JSONObject order = unpaidOrders().getJSONObject(0);
        assertEquals("厨房水管漏水", order.getString("content"));
        assertEquals("50", order.getString("price"));
        // An order from a project row is stored with an empty plumber id, unlike the booking path
        // checked below.
        assertEquals("", order.getString("personageid"));

        // publishing again while that order is unpaid shows the stand-in's message
        PublicRequirement again = formFromProjectRow(container);
        pickTime(again, 2);
        pickAddress(again);
        click(again.findViewById(R.id.btnPublish));
        waitUntil(() -> "您有未支付的订单待处理！".equals(ShadowToast.getTextOfLatestToast()));
        // The refused publish leaves the form open, and the server still holds one unpaid order.
        assertFalse(again.isFinishing());
        assertEquals(1, unpaidOrders().size());
    }

    @Test
    public void dateAndTimeConfirmedAfterTheScreenWasRecreatedDoNotCrash() {
        PublicRequirement form = formFromProjectRow(launch(ContainerActivity.class, null));
        click(form.findViewById(R.id.selectedServiceTime));
        // The form is recreated while the date dialog is open, so the dialog's listeners belong to
        // the destroyed instance.
        form.recreate(); // e.g. turned while the date dialog shows
        idle();
        // Confirming the date opens the time dialog. Confirming that must close it without
        // crashing.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        AlertDialog time = (AlertDialog) ShadowDialog.getLatestDialog();
        click(time.getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(time.isShowing());
    }

    @Test
    public void publishFromAPlumbersBookingCarriesHisId() throws Exception {
        ContainerActivity container = launch(ContainerActivity.class, null);
        waitUntil(() -> container.findViewById(R.id.tabStaff) != null);
        click(container.findViewById(R.id.tabStaff));
        waitUntil(() -> ((ListView) container.findViewById(R.id.listStaff)).getAdapter() != null);
        // Row 0 of the staff list is plumber 101, and booking row 1 is electrical repair.
        clickRow(container.findViewById(R.id.listStaff), 0);
        StaffInformationDetailActivity staff = next(container, StaffInformationDetailActivity.class);
        click(staff.findViewById(R.id.button));
        WaterServiceHomeActivity booking = next(staff, WaterServiceHomeActivity.class);
        waitUntil(() -> ((ListView) booking.findViewById(R.id.waterServiceList)).getAdapter() != null);
        clickRow(booking.findViewById(R.id.waterServiceList), 1);
        PublicRequirement form = next(booking, PublicRequirement.class);
        assertEquals("电路维修", text(form, R.id.requirementProject));
        pickTime(form, 1);
        pickAddress(form);
        publish(form);
        JSONObject order = unpaidOrders().getJSONObject(0);
        assertEquals("电路维修", order.getString("project"));
        // The stored order carries the booking plumber's id, unlike the empty id from a project
        // row.
        assertEquals("101", order.getString("personageid"));
    }

    @Test
    public void couponsOnTheConfirmScreen() {
        PublicOrderConfirmActivity confirm = confirmFromProjectRow();
        // coupons opens the coupon dialog from the coupon field and returns its list.
        ListView coupons = coupons(confirm.findViewById(R.id.discountCouponAmount));
        List<String> offered = new ArrayList<>();
        for (int i = 0; i < coupons.getAdapter().getCount(); i++) {
            android.view.View row = row(coupons, i);
            // Amount, minimum and usage text are joined with spaces, so a row with all three
            // fields blank reads as two spaces.
            offered.add(((TextView) row.findViewById(R.id.itemDiscountAmount)).getText() + " "
                    + ((TextView) row.findViewById(R.id.itemLowestUse)).getText() + " "
                    + ((TextView) row.findViewById(R.id.itemDiscountUseWay)).getText());
        }
        // Feature (3), package (4) and expired repair (5) coupons are left out. The used general
        // coupon 7 is offered (the dialog checks type and deadline only) but its row stays blank.
        assertEquals(List.of("10 满50元可用 通用优惠券", "20 满100元可用 水电维修专用", "  "), offered);
        // coupon 2 needs 100, the price is 50
        clickRow(coupons, 1);
        assertEquals("服务价格低于该优惠券的最低使用价格！", ShadowToast.getTextOfLatestToast());
        assertEquals("选择优惠券", text(confirm, R.id.discountCouponAmount));
        assertEquals("￥50", text(confirm, R.id.orderActualPay));
        // The dialog is opened again because a selection closes it. Coupon row 0 takes 10 off 50,
        // which displays as 40.0.
        clickRow(coupons(confirm.findViewById(R.id.discountCouponAmount)), 0);
        assertEquals("已优惠￥10", text(confirm, R.id.discountCouponAmount));
        assertEquals("实付￥40.0", text(confirm, R.id.orderActualPay));
    }

    @Test
    public void payWithCouponAnswersUnpaid() {
        PublicOrderConfirmActivity confirm = confirmFromProjectRow();
        clickRow(coupons(confirm.findViewById(R.id.discountCouponAmount)), 0);
        // Alipay (checked by default): the stand-in cancels
        click(confirm.findViewById(R.id.orderPayment));
        // pay returns the charge the app sent. A null intent means no result is injected for the
        // payment screen.
        JSONObject charge = pay(confirm, null);
        assertEquals("alipay", charge.getString("channel"));
        // The amount is in the smallest currency unit: 50 minus the coupon of 10 gives 40.00,
        // which is 4000.
        assertEquals(4000, charge.getIntValue("amount"));
        assertEquals("支付取消!", ShadowToast.getTextOfLatestToast());
        // nothing started after the payment screen
        assertEquals(PaymentActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        // WeChat: the stand-in fails, the fail screen returns after 3 s
        click(confirm.findViewById(R.id.weChatRl));
        click(confirm.findViewById(R.id.orderPayment));
        charge = pay(confirm, null);
        assertEquals("wx", charge.getString("channel"));
        assertEquals(4000, charge.getIntValue("amount"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("支付失败!"));
        PaymentFailActivity fail = next(confirm, PaymentFailActivity.class);
        // The fail screen closes itself after its delay, while the confirm screen stays open for
        // another attempt.
        waitUntil(fail::isFinishing);
        assertFalse(confirm.isFinishing());
    }

    @Test
    public void paidReachesSuccessThenContainer() {
        PublicOrderConfirmActivity confirm = confirmFromProjectRow();
        // Only this test answers "success", in place of the payment stand-in.
        click(confirm.findViewById(R.id.orderPayment));
        // A pay_result of success is handed back as the payment result.
        pay(confirm, new Intent().putExtra("pay_result", "success"));
        PaymentSuccessActivity success = next(confirm, PaymentSuccessActivity.class);
        // after 3 s the container is started and every screen is finished
        waitUntil(() -> confirm.isFinishing() && ContainerActivity.class.getName().equals(
                shadowOf(success).peekNextStartedActivity().getComponent().getClassName()));
        next(success, ContainerActivity.class);
    }

    // ---------------------------------------------------------------- steps

    private PublicOrderConfirmActivity confirmFromProjectRow() {
        // Builds a confirm screen from a published order on the first project row, with tomorrow's
        // date and a picked address.
        PublicRequirement form = formFromProjectRow(launch(ContainerActivity.class, null));
        pickTime(form, 1);
        pickAddress(form);
        return publish(form);
    }

    private static PublicRequirement formFromProjectRow(ContainerActivity container) {
        // The tab view and then the project adapter are awaited, because both appear
        // asynchronously after launch.
        waitUntil(() -> container.findViewById(R.id.tabReservation) != null);
        click(container.findViewById(R.id.tabReservation));
        waitUntil(() -> container.findViewById(R.id.listStaff) != null
                && ((ListView) container.findViewById(R.id.listStaff)).getAdapter() != null);
        // Row 0 is the first project, priced at 50, which the coupon and payment amounts rely on.
        clickRow(container.findViewById(R.id.listStaff), 0);
        return next(container, PublicRequirement.class);
    }

    /** Picks a day some days from today at 10:30 through the date and time dialogs; the text the app forms. */
    private static String pickTime(PublicRequirement form, int days) {
        // Calendar.add rolls over month and year boundaries, and a negative days value gives a
        // past date.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        pickTime(form.findViewById(R.id.selectedServiceTime), day.get(Calendar.YEAR), day.get(Calendar.MONTH),
                day.get(Calendar.DAY_OF_MONTH), 10, 30);
        // Calendar months start at 0 and the text has no zero padding, so a MONTH of 2 and a
        // DAY_OF_MONTH of 5 give "-3-5 10:30:00".
        return day.get(Calendar.YEAR) + "-" + (day.get(Calendar.MONTH) + 1) + "-" + day.get(Calendar.DAY_OF_MONTH)
                + " 10:30:00";
    }

    private static PublicOrderConfirmActivity publish(PublicRequirement form) {
        click(form.findViewById(R.id.btnPublish));
        // A successful publish finishes the form, so waiting for that separates success from a
        // refusal toast.
        waitUntil(form::isFinishing);
        return next(form, PublicOrderConfirmActivity.class);
    }

    /** User 1's water orders in state 0, as the stand-in holds them. */
    private static JSONArray unpaidOrders() throws Exception {
        JSONArray unpaid = new JSONArray();
        // Every order of user 1 is fetched, and only those whose orderstate is 0 are kept.
        // fastjson's getIntValue also yields 0 when the field is absent.
        for (Object o : api("Order/userorder", "{\"userid\":\"1\"}").getJSONArray("data")) {
            if (((JSONObject) o).getIntValue("orderstate") == 0) {
                unpaid.add(o);
            }
        }
        return unpaid;
    }
}
