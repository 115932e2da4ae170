/*
 * Calls AppAction methods directly, outside any screen, and checks what the backend answers and
 * keeps between calls. Each call goes through run, which passes a listener that stores either the
 * success data or the failure message in an Outcome and then waits on its done flag. ok asserts
 * that no failure was reported and casts the data to the type the caller expects. failure asserts
 * that a message arrived. Tests chain calls so later steps see earlier writes, such as a verify
 * code read from the server after getVerify, or a coupon total read before and after a redemption.
 */
package dhl.com.hydroelectricitymanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import dhl.com.api.ApiResponse;
import dhl.com.core.engine.ActionCallbackListener;
import dhl.com.core.engine.AppAction;
import dhl.com.core.util.Encrypt;
import dhl.com.model.StaffInformation;
import dhl.com.model.login.Login;
import dhl.com.model.my.MyService;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;

/** The engine's public calls that no screen makes, through App.getAppAction() against the stand-in. */
public class EngineTest extends AppTestBase {

    /**
     * The backend already knows this number as registered. With password "123456" it logs in as
     * user "1", which the registration and forgetPwd tests rely on.
     */
    private static final String PHONE = "13800138000";

    private AppAction action;

    @Before
    public void engine() {
        // Each test gets its action from App.getAppAction in this @Before method, so no test holds
        // a reference left over from an earlier one.
        action = App.getAppAction();
    }

    /** What an engine call handed its listener: the data, or the failure message. */
    private static final class Outcome {
        /**
         * AtomicReferences and a volatile flag let a listener that runs off the test thread
         * publish its values to the thread that is waiting.
         */
        final AtomicReference<Object> data = new AtomicReference<>();
        final AtomicReference<String> failure = new AtomicReference<>();
        /**
         * The listeners set data or failure before done. A waiter that sees done as true therefore
         * also sees the stored value.
         */
        volatile boolean done;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static Outcome run(Consumer<ActionCallbackListener> call) {
        Outcome outcome = new Outcome();
        call.accept(new ActionCallbackListener() {
            @Override
            public void onActionSuccess(Object data) {
                outcome.data.set(data);
                outcome.done = true;
            }

            @Override
            public void onActionFailure(int errorCode, String message) {
                outcome.failure.set(message);
                outcome.done = true;
            }
        });
        // The test does not return until one of the two callbacks has set done. From then on,
        // exactly one of data and failure is meant to be filled.
        waitUntil(() -> outcome.done);
        return outcome;
    }

    /** The data the call succeeded with. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static <T> T ok(Consumer<ActionCallbackListener> call) {
        Outcome outcome = run(call);
        // The failure text is also the assertion message, so a call that fails unexpectedly
        // reports the server's own words.
        assertNull(outcome.failure.get(), outcome.failure.get());
        // The cast is unchecked. A wrong T shows up as a ClassCastException where the caller
        // assigns the result, not here.
        return (T) outcome.data.get();
    }

    /** The message the call failed with. */
    @SuppressWarnings("rawtypes")
    private static String failure(Consumer<ActionCallbackListener> call) {
        Outcome outcome = run(call);
        assertNotNull("expected a failure", outcome.failure.get());
        return outcome.failure.get();
    }

    private Login login(String phone, String password) {
        // The password is MD5-hashed with Encrypt.md5 before it is sent, so callers pass the plain
        // text, for example "123456".
        ApiResponse<Login> response = ok(l -> action.loginPhoneNumberPwd(phone, Encrypt.md5(password), l));
        return response.getData();
    }

    @Test
    public void registrationCreatesAUserWhoCanLogIn() {
        String phone = "13700137000";
        // Both answers arrive through onActionSuccess. "Free" and "taken" differ only in the state
        // code on the ApiResponse: 200 and 300.
        ApiResponse<Void> fresh = ok(l -> action.checkPhoneRegister(phone, l));
        assertEquals(200, fresh.getState());
        ApiResponse<Void> taken = ok(l -> action.checkPhoneRegister(PHONE, l));
        assertEquals(300, taken.getState());
        assertEquals("该手机号已注册", taken.getMsg());

        // getVerify makes the server issue a code, and server.verifyCode reads that code back so
        // the test can send it.
        ok(l -> action.getVerify(phone, l));
        String code = server.verifyCode(phone);
        // Prefixing "x" guarantees a mismatch. checkVerify and setPwd must both reject it through
        // the failure callback.
        assertEquals("验证码错误", failure(l -> action.checkVerify(phone, "x" + code, l)));
        assertEquals("验证码错误", failure(l -> action.setPwd(phone, "x" + code, Encrypt.md5("abc123"), l)));
        ok(l -> action.checkVerify(phone, code, l));
        ok(l -> action.setPwd(phone, code, Encrypt.md5("abc123"), l));

        Login user = login(phone, "abc123");
        assertEquals(phone, user.getPhone());
        // A new user's default name here is "用户" followed by the last four digits of the phone:
        // 13700137000 gives 用户7000.
        assertEquals("用户7000", user.getName());
        // A five-digit number is rejected before any code is sent.
        assertEquals("请输入正确的手机号", failure(l -> action.getVerify("12345", l)));
    }

    @Test
    public void forgetPwdReplacesThePasswordAndFailedLoginsReportTheServersMessage() {
        ok(l -> action.getVerify(PHONE, l));
        String code = server.verifyCode(PHONE);
        // Unlike checkVerify, forgetPwd reports a wrong code as state 300 on a successful
        // callback, so ok is used and the state is checked.
        ApiResponse wrong = ok(l -> action.forgetPwd(PHONE, Encrypt.md5("newpass"), "x" + code, l));
        assertEquals(300, wrong.getState());
        assertEquals("验证码错误", wrong.getMsg());
        // After the rejected reset, the old password still logs in.
        assertEquals("张三", login(PHONE, "123456").getName());

        ApiResponse reset = ok(l -> action.forgetPwd(PHONE, Encrypt.md5("newpass"), code, l));
        assertEquals(200, reset.getState());
        // Once the reset succeeds, the old hash is refused with the server's message, passed on
        // unchanged through onActionFailure.
        assertEquals("密码错误", failure(l -> action.loginPhoneNumberPwd(PHONE, Encrypt.md5("123456"), l)));
        assertEquals("1", login(PHONE, "newpass").getId());
        assertEquals("该手机号尚未注册", failure(l -> action.loginPhoneNumberPwd("13600136000", Encrypt.md5("x"), l)));
    }

    @Test
    public void redeemingACodeGrowsTheCouponTotal() {
        // The total comes back as a numeric String in getData, which is why both totals are parsed
        // before comparing.
        ApiResponse<String> before = ok(l -> action.getCouponTotal("1", l));
        // Redemption codes are also sent as MD5 hashes. An unknown one comes back as state 300,
        // not as a failure.
        ApiResponse invalid = ok(l -> action.addCoupon("1", Encrypt.md5("NO-SUCH-CODE"), l));
        assertEquals(300, invalid.getState());
        assertEquals("兑换码无效", invalid.getMsg());

        ApiResponse redeemed = ok(l -> action.addCoupon("1", Encrypt.md5("STANDIN-NEW-0006"), l));
        assertEquals(200, redeemed.getState());
        ApiResponse<String> after = ok(l -> action.getCouponTotal("1", l));
        assertEquals(Integer.parseInt(before.getData()) + 1, Integer.parseInt(after.getData()));
        // A code already redeemed by user "1" is refused for user "2", again through the success
        // path, carrying only a message.
        ApiResponse again = ok(l -> action.addCoupon("2", Encrypt.md5("STANDIN-NEW-0006"), l));
        assertEquals("该兑换码已被兑换", again.getMsg());
    }

    @Test
    public void collectionCountFollowsFavourites() {
        ApiResponse<String> before = ok(l -> action.getCollectionCount("1", l));
        // The first argument is the plumber id and the second is the user id, so user "1"'s
        // collection count should go up by exactly one.
        ok(l -> action.getCollectPlumber("102", "1", l));
        ApiResponse<String> after = ok(l -> action.getCollectionCount("1", l));
        assertEquals(Integer.parseInt(before.getData()) + 1, Integer.parseInt(after.getData()));
        assertEquals("用户不存在", failure(l -> action.getCollectionCount("999", l)));
    }

    @Test
    public void cancelAppointmentClearsThePackagesServiceTime() {
        // Cancelling clears the service time of package order 2002. That shows up as an empty
        // endtime when showMyService lists it.
        ok(l -> action.cancelAppointment("1", "1", "1", l));
        ApiResponse<List<MyService>> services = ok(l -> action.showMyService("1", l));
        MyService pkg = services.getData().stream().filter(o -> "2002".equals(o.getId())).findFirst().get();
        assertEquals("", pkg.getEndtime());
        // A second identical cancel finds nothing left to cancel and fails.
        assertEquals("没有可以取消的预约", failure(l -> action.cancelAppointment("1", "1", "1", l)));
    }

    @Test
    public void staffInfoListsTheAreasStaff() {
        // Area 110105 has two staff, returned in this order. Area 110101 has none and gets the
        // generic request error.
        ApiResponse<List<StaffInformation>> staff = ok(l -> action.getStaffInfo("110105", l));
        assertEquals(2, staff.getData().size());
        assertEquals("王建国", staff.getData().get(0).getName());
        assertEquals("李卫东", staff.getData().get(1).getName());
        assertEquals("请求数据错误!", failure(l -> action.getStaffInfo("110101", l)));
    }

    @Test
    public void lifeServicesAreTheUsersPackages() {
        ApiResponse<List<?>> services = ok(l -> action.getLifeService("1", l));
        // Comparing Gson's serialization checks both the field names and their order in each
        // returned package entry.
        assertEquals("[{\"picture\":\"http://images.example/package_family_month.png\","
                + "\"url\":\"http://images.example/package_family_month.png\"}]", new Gson().toJson(services.getData()));
        assertEquals("用户不存在", failure(l -> action.getLifeService("999", l)));
    }

    @Test
    public void packageDetailListsThePackagesItems() {
        // Package 2 has three items. Their serialized JSON must contain the item title and the
        // package's mintitle.
        ApiResponse<List<?>> detail = ok(l -> action.getAnniversaryServiceDetail(2, l));
        String json = new Gson().toJson(detail.getData());
        assertEquals(3, detail.getData().size());
        assertTrue(json, json.contains("\"title\":\"小修免人工费\"") && json.contains("\"mintitle\":\"家庭水电年度管家\""));
        assertEquals("套餐不存在", failure(l -> action.getAnniversaryServiceDetail(99, l)));
    }

    @Test
    public void paymentChargeAppliesItsCoupon() {
        // The published water order has price "50". Its id comes back as the success data, and the
        // charge calls use that id.
        String orderId = ok(l -> action.publicationWaterRequirement("水管维修", "厨房漏水", null, "2030-06-01 09:00:00",
                "1", "望京SOHO#T1座1201室", "张三", PHONE, "1", "50", "116.480700", "39.996600", null, l));
        // Coupon 5 is past its end date and coupon 3 is of the wrong type, so each gets its own
        // failure message.
        assertEquals("该优惠劵使用日期已截止!", failure(l -> action.getPaymentCharge("1", "5", orderId, 0, "110105", l)));
        assertEquals("您使用的优惠劵类型不符合条件!",
                failure(l -> action.getPaymentCharge("1", "3", orderId, 0, "110105", l)));
        // With coupon 1 and channel argument 1, the charge is (50 − 10) yuan = 4000 cents on
        // channel "wx", tied to the new order's id.
        String charge = ok(l -> action.getPaymentCharge("1", "1", orderId, 1, "110105", l));
        JSONObject chargeObj = JSONObject.parseObject(charge);
        assertEquals(4000, chargeObj.getIntValue("amount"));
        assertEquals("wx", chargeObj.getString("channel"));
        assertEquals(orderId, chargeObj.getString("order_no"));
    }
}
