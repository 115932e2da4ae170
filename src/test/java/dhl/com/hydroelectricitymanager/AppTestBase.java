package dhl.com.hydroelectricitymanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pingplusplus.android.PaymentActivity;

import dhl.com.core.network.HttpClient;
import dhl.com.hydroelectricitymanager.activity.ContainerActivity;
import dhl.com.hydroelectricitymanager.activity.ServiceAddress;
import dhl.com.standin.BackendStandIn;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs the app under Robolectric against a fresh backend stand-in, reached through the JVM proxy
 * setting as on a device pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestBase {

    protected BackendStandIn server;

    @Before
    public void startServer() throws Exception {
        Locale.setDefault(Locale.CHINA);
        server = BackendStandIn.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (server replies arrive on OkHttp threads). */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits until no server call is in flight and its reply has been handled, so a tap does not
     * race a screen's own loading (a user taps what the screen shows).
     */
    protected static void settle() {
        Dispatcher dispatcher = dispatcher();
        do {
            waitUntil(() -> dispatcher.runningCallsCount() == 0);
            idle();
        } while (dispatcher.runningCallsCount() > 0);
    }

    /** Waits until no server call is in flight, leaving their replies queued, unhandled, on the main looper. */
    protected static void answered() {
        Dispatcher dispatcher = dispatcher();
        long end = System.currentTimeMillis() + 10000;
        while (dispatcher.runningCallsCount() > 0 && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The app's OkHttp dispatcher, which runs its server calls. */
    private static Dispatcher dispatcher() {
        return ((OkHttpClient) readField(HttpClient.class, null, "client")).dispatcher();
    }

    /** The named field of target, read past its access modifier (static when target is null). */
    protected static Object readField(Object target, String name) {
        return readField(target.getClass(), target, name);
    }

    private static Object readField(Class<?> type, Object target, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A store of the backend stand-in behind server, by its field name (the live object, not a copy). */
    protected Object backendStore(String name) {
        return readField(readField(server, "app"), name);
    }

    /** Each row of adapter, drawn into a view reused from each other row, shows its buttons as a fresh row does. */
    protected static void assertReusedRowsLookFresh(BaseAdapter adapter, ViewGroup parent, int... buttons) {
        for (int i = 0; i < adapter.getCount(); i++) {
            for (int j = 0; j < adapter.getCount(); j++) {
                View fresh = adapter.getView(i, null, parent);
                View reused = adapter.getView(i, adapter.getView(j, null, parent), parent);
                for (int id : buttons) {
                    assertEquals(fresh.findViewById(id).getVisibility(), reused.findViewById(id).getVisibility());
                    if (fresh.findViewById(id).getVisibility() == View.VISIBLE) {
                        assertEquals(text(fresh, id), text(reused, id));
                        assertEquals(look(fresh.findViewById(id)), look(reused.findViewById(id)));
                    }
                }
            }
        }
    }

    /** What a view's background shows: its colour, or the resource it was made from. */
    private static Object look(View view) {
        Drawable background = view.getBackground();
        return background instanceof ColorDrawable ? (Object) ((ColorDrawable) background).getColor()
                : shadowOf(background).getCreatedFromResId();
    }

    protected static void click(View view) {
        settle();
        view.performClick();
        idle();
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity the given one started last, launched as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " but got " + intent);
        }
        return launch(type, intent);
    }

    protected static void login(String userId, String name, String phone) {
        App.getPrefsHelper().edit().putString(Constants.UID, userId).putString(Constants.NAME, name)
                .putString(Constants.PHONE, phone).apply();
    }

    /** The prefs the location job leaves after a fix at 望京SOHO, with the given area. */
    protected static void locate(String areaId) {
        App.getPrefsHelper().edit().putString(Constants.POINT_AREA_ID, areaId)
                .putString(Constants.MY_LAT, "39.9966").putString(Constants.MY_LNG, "116.4807").apply();
    }

    /** A call of the app's backend API, through the same proxy setting the app uses; the whole answer. */
    protected static JSONObject api(String action, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(
                "http://test.homeservice.example/index.php/Appadmin/" + action).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Waits until `from` has started an activity of the given class (after a server reply); takes its Intent. */
    protected static Intent started(Activity from, Class<?> type) {
        waitUntil(() -> {
            Intent i = shadowOf(from).peekNextStartedActivity();
            return i != null && i.getComponent() != null && i.getComponent().getClassName().equals(type.getName());
        });
        return shadowOf(from).getNextStartedActivity();
    }

    /** Waits until `from` has started the given screen for a result; takes that request. */
    protected static ShadowActivity.IntentForResult startedForResult(Activity from, Class<?> type) {
        waitUntil(() -> shadowOf(from).peekNextStartedActivityForResult() != null && type.getName()
                .equals(shadowOf(from).peekNextStartedActivityForResult().intent.getComponent().getClassName()));
        return shadowOf(from).getNextStartedActivityForResult();
    }

    /** Taps entry `entry` of the container's home menu; the screen it opens. */
    protected static <T extends Activity> T openMenu(ContainerActivity container, int entry, Class<T> type) {
        GridView menu = container.findViewById(R.id.home_menu_grid);
        menu.performItemClick(null, entry, entry);
        return next(container, type);
    }

    /** Taps the view until `from` has started the given screen (a banner answers once loaded); that screen. */
    protected static <T extends Activity> T tapUntil(Activity from, View view, Class<T> type) {
        waitUntil(() -> {
            click(view);
            Intent i = shadowOf(from).peekNextStartedActivity();
            return i != null && i.getComponent() != null && type.getName().equals(i.getComponent().getClassName());
        });
        return next(from, type);
    }

    /** The view the list's adapter makes for the row. */
    protected static View row(AdapterView<?> list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Taps the row as the user does (its view passed along). */
    protected static void clickRow(AdapterView<?> list, int position) {
        list.performItemClick(row(list, position), position, position);
        idle();
    }

    /** The text of a TextView inside the row. */
    protected static String text(AdapterView<?> list, int position, int id) {
        return text(row(list, position), id);
    }

    /** The text of a TextView inside the view. */
    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The text of a TextView of the activity. */
    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the coupon entry and waits for the coupon dialog; its list. */
    protected static ListView coupons(View couponView) {
        Dialog before = ShadowDialog.getLatestDialog();
        click(couponView);
        waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.listDiscountCoupon) != null);
        return ShadowDialog.getLatestDialog().findViewById(R.id.listDiscountCoupon);
    }

    /** Taps the time entry, picks the date in the date dialog, then the time in the time dialog that follows. */
    protected static void pickTime(View timeView, int year, int month, int day, int hour, int minute) {
        click(timeView);
        AlertDialog date = (AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) date.findViewById(R.id.datePicker)).updateDate(year, month, day);
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        AlertDialog time = (AlertDialog) ShadowDialog.getLatestDialog();
        TimePicker picker = time.findViewById(R.id.timePicker);
        picker.setHour(hour);
        picker.setMinute(minute);
        click(time.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Taps the screen's address entry; the address list opens for a result and its first row comes back. */
    protected static void pickAddress(Activity from) {
        click(from.findViewById(R.id.selectedServiceAddress));
        Intent pick = startedForResult(from, ServiceAddress.class).intent;
        ServiceAddress addresses = launch(ServiceAddress.class, pick);
        ListView list = addresses.findViewById(R.id.addressList);
        settle(); // the list loads on create and again on resume
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        clickRow(list, 0);
        shadowOf(from).receiveResult(pick, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        idle();
    }

    /** Runs the payment stand-in on the charge Intent `from` started and hands its result back to `from`. */
    protected static void payResult(Activity from, Intent charge) {
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, charge).setup().get();
        shadowOf(from).receiveResult(charge, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        idle();
    }

    /** Answers the payment screen `from` started: as the stand-in does, or RESULT_OK with `answer`; the charge. */
    protected static JSONObject pay(Activity from, Intent answer) {
        Intent charge = startedForResult(from, PaymentActivity.class).intent;
        if (answer != null) {
            shadowOf(from).receiveResult(charge, Activity.RESULT_OK, answer);
            idle();
        } else {
            payResult(from, charge);
        }
        return JSON.parseObject(charge.getStringExtra(PaymentActivity.EXTRA_CHARGE));
    }
}
