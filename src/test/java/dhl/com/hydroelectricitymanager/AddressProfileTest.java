/*
 * Robolectric tests that drive the app's screens for service addresses, nickname, avatar, password
 * and log-out. Each job starts from the My tab, and each test checks both what the screens show
 * and what the server then holds. Server state is read back through the api calls in addressesOf
 * and user, so every assertion covers the full round trip. A test logs in first, and fromMyTab
 * then stores the main screen in container for later checks. open must follow the click that
 * started an activity, back must follow that activity's finish, and results between screens are
 * delivered by hand with receiveResult.
 */
package dhl.com.hydroelectricitymanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import dhl.com.core.util.Encrypt;
import dhl.com.hydroelectricitymanager.activity.AddAddressActivity;
import dhl.com.hydroelectricitymanager.activity.AnnualSelectServiceActivity;
import dhl.com.hydroelectricitymanager.activity.ChooseAddressActivity;
import dhl.com.hydroelectricitymanager.activity.ContainerActivity;
import dhl.com.hydroelectricitymanager.activity.ModifyPwdActivity;
import dhl.com.hydroelectricitymanager.activity.ServiceAddress;
import dhl.com.hydroelectricitymanager.activity.SplashActivity;
import dhl.com.hydroelectricitymanager.activity.UserSettingActivity;
import dhl.com.hydroelectricitymanager.widget.wheelview.core.IWheelPicker;
import dhl.com.model.my.address.ShowAddress;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Addresses and the profile, each job started from the My tab of the main screen.
 */
public class AddressProfileTest extends AppTestBase {

    /**
     * fromMyTab sets this on every call. Tests that check the main screen finishing or resuming
     * rely on fromMyTab having run first.
     */
    private ActivityController<ContainerActivity> container;

    @Test
    public void addTwoAddressesRefusingABadPhone() throws Exception {
        // User 2 starts with no addresses, so the empty-state view shows before anything is added.
        login("2", "李四", "13900139000");
        ActivityController<ServiceAddress> list = fromMyTab(R.id.myAddress, ServiceAddress.class);
        waitUntil(() -> list.get().findViewById(R.id.noAddress).getVisibility() == View.VISIBLE);

        click(list.get().findViewById(R.id.addAddress));
        ActivityController<AddAddressActivity> add = open(list.get(), AddAddressActivity.class);
        // Wheel indexes 3, 1, 1 give 广东省 深圳市南山区, and the first suggestion for 深圳湾 becomes the
        // place. The phone 12345 is malformed on purpose.
        fillAddress(add, 3, 1, 1, "深圳湾", "王五", "12345", "3栋501");
        assertEquals("广东省 深圳市南山区", text(add.get(), R.id.editSelectTown));
        assertEquals("深圳市南山区深圳湾公园", text(add.get(), R.id.editDetailAddress));
        click(add.get().findViewById(R.id.finishedAddressEdit));
        EditText phone = add.get().findViewById(R.id.editPhoneNumber);
        // The bad phone is caught on the form: the field shows an error, the screen stays open,
        // and the server still holds no address for user 2.
        assertEquals("请输入正确的手机号码格式！！", phone.getError().toString());
        assertFalse(add.get().isFinishing());
        assertEquals(0, addressesOf("2").size());
        phone.setText("13700137000");
        click(add.get().findViewById(R.id.finishedAddressEdit));
        waitUntil(() -> add.get().isFinishing());
        // Coming back resumes the list, which reloads, so waiting on the row count confirms that
        // the server accepted the save.
        back(add, list);
        waitUntil(() -> count(list.get()) == 1);

        click(list.get().findViewById(R.id.addAddress));
        ActivityController<AddAddressActivity> second = open(list.get(), AddAddressActivity.class);
        // Wheels 0, 0, 1 select 北京市朝阳区, which is stored as areaid 110105 below.
        fillAddress(second, 0, 0, 1, "望京", "赵六", "13600136000", "B座8层");
        click(second.get().findViewById(R.id.finishedAddressEdit));
        waitUntil(() -> second.get().isFinishing());
        back(second, list);
        waitUntil(() -> count(list.get()) == 2);

        // Row 1 is the second address, so the list keeps the server's order. Its place column
        // shows the place without the typed detail.
        View row = row(list.get(), 1);
        assertEquals("赵六", text(row, R.id.addressLinkman));
        assertEquals("13600136000", text(row, R.id.addressPhone));
        assertEquals("北京市朝阳区望京SOHO", text(row, R.id.addressPlace));
        JSONArray held = addressesOf("2");
        assertEquals(2, held.size());
        // The stored minute joins the place and the detail with '#': 深圳市南山区深圳湾公园 plus 3栋501.
        assertEquals("深圳市南山区深圳湾公园#3栋501", held.getJSONObject(0).getString("minute"));
        assertEquals("440305", held.getJSONObject(0).getString("areaid"));
        assertEquals("13700137000", held.getJSONObject(0).getString("phone"));
        assertEquals("110105", held.getJSONObject(1).getString("areaid"));
    }

    @Test
    public void addAddressWithTheShownRegionAPlaceWithALocationAndSayWhenTheSaveFails() throws Exception {
        login("2", "李四", "13900139000");
        // Built directly rather than through the list, so no list reload follows the save.
        ActivityController<AddAddressActivity> add = Robolectric.buildActivity(AddAddressActivity.class).setup();
        click(add.get().findViewById(R.id.chooseRegionAddress));
        click(add.get().findViewById(R.id.area_picker_ok)); // no wheel turned: the region the wheels show
        assertEquals("北京市 北京市东城区", text(add.get(), R.id.editSelectTown));
        click(add.get().findViewById(R.id.chooseAddressBack));
        // The detail-address entry opens the place search screen.
        ActivityController<ChooseAddressActivity> choose = open(add.get(), ChooseAddressActivity.class);
        ((EditText) choose.get().findViewById(R.id.inputSearchAddress)).setText("朝阳区");
        ListView places = choose.get().findViewById(R.id.listSearch);
        waitUntil(() -> places.getAdapter() != null);
        assertEquals(3, places.getAdapter().getCount()); // not the district itself, which has no location
        // Picking the first of the three suggestions copies its place into the detail address
        // field.
        places.performItemClick(row(places, 0), 0, 0);
        back(choose, add);
        assertEquals("北京市朝阳区望京SOHO", text(add.get(), R.id.editDetailAddress));
        ((EditText) add.get().findViewById(R.id.editContacts)).setText("李四");
        ((EditText) add.get().findViewById(R.id.editPhoneNumber)).setText("13900139000");
        ((EditText) add.get().findViewById(R.id.detailAddressEditText)).setText("A座");
        server.stop(); // the network is gone
        click(add.get().findViewById(R.id.finishedAddressEdit));
        // A failed save shows a snackbar and keeps the form open with what was typed.
        waitUntil(() -> "请认真填写地址信息!!".equals(snackbar(add.get())));
        assertFalse(add.get().isFinishing());
    }

    @Test
    public void editAnAddressFromItsRowThenDeleteIt() throws Exception {
        // User 1 has one stored address. The row shows only its place, 望京SOHO, while the editor
        // shows the detail T1座1201室 in its own field.
        login("1", "张三", "13800138000");
        ActivityController<ServiceAddress> list = fromMyTab(R.id.myAddress, ServiceAddress.class);
        waitUntil(() -> count(list.get()) == 1);
        assertEquals("望京SOHO", text(row(list.get(), 0), R.id.addressPlace));

        click(row(list.get(), 0).findViewById(R.id.addressEdit));
        ActivityController<AddAddressActivity> edit = open(list.get(), AddAddressActivity.class);
        // Editing opens the same form with the edit title, and the region is rebuilt from areaid
        // 110105.
        assertEquals("编辑服务地址", text(edit.get(), R.id.tvTitle));
        assertEquals("北京市 北京市朝阳区", text(edit.get(), R.id.editSelectTown));
        assertEquals("T1座1201室", text(edit.get(), R.id.detailAddressEditText));
        ((EditText) edit.get().findViewById(R.id.editContacts)).setText("张三丰");
        ((EditText) edit.get().findViewById(R.id.detailAddressEditText)).setText("T2座808室");
        // In edit mode the form saves with btnSave rather than finishedAddressEdit.
        click(edit.get().findViewById(R.id.btnSave));
        waitUntil(() -> edit.get().isFinishing());
        back(edit, list);
        waitUntil(() -> "张三丰".equals(text(row(list.get(), 0), R.id.addressLinkman)));
        JSONObject held = addressesOf("1").getJSONObject(0);
        // Editing keeps the place and the area and replaces only the part after '#'.
        assertEquals("望京SOHO#T2座808室", held.getString("minute"));
        assertEquals("110105", held.getString("areaid"));

        click(row(list.get(), 0).findViewById(R.id.addressEdit));
        ActivityController<AddAddressActivity> delete = open(list.get(), AddAddressActivity.class);
        click(delete.get().findViewById(R.id.btnDelete));
        // Deleting goes through a confirmation dialog, and only its positive button removes the
        // address.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil(() -> delete.get().isFinishing());
        back(delete, list);
        waitUntil(() -> list.get().findViewById(R.id.noAddress).getVisibility() == View.VISIBLE);
        // The address is gone from the server as well as from the list.
        assertEquals(0, addressesOf("1").size());
    }

    @Test
    public void editOnlyTheDetailOfAnAddressStoredWithoutOneThenSayWhenTheSaveFails() throws Exception {
        // Seeds an address whose minute has no '#', so the editor starts with a place and no
        // detail.
        api("Personage/addressinsert", "{\"linkman\":\"李四\",\"phone\":\"13900139000\",\"areaid\":\"110105\","
                + "\"minute\":\"望京SOHO\",\"userid\":\"2\",\"longitude\":\"116.4807\",\"latitude\":\"39.9966\"}");
        login("2", "李四", "13900139000");
        ActivityController<ServiceAddress> list = fromMyTab(R.id.myAddress, ServiceAddress.class);
        waitUntil(() -> count(list.get()) == 1);
        click(row(list.get(), 0).findViewById(R.id.addressEdit));
        ActivityController<AddAddressActivity> edit = open(list.get(), AddAddressActivity.class);
        ((EditText) edit.get().findViewById(R.id.detailAddressEditText)).setText("T3座");
        click(edit.get().findViewById(R.id.btnSave));
        waitUntil(() -> edit.get().isFinishing());
        // Saving a detail appends it after a new '#': 望京SOHO becomes 望京SOHO#T3座.
        assertEquals("望京SOHO#T3座", addressesOf("2").getJSONObject(0).getString("minute"));
        back(edit, list);

        // removed meanwhile on another device: the save fails and says so
        click(row(list.get(), 0).findViewById(R.id.addressEdit));
        ActivityController<AddAddressActivity> again = open(list.get(), AddAddressActivity.class);
        // The address is deleted on the server after the editor has opened, so the editor still
        // holds the old id when it saves.
        api("Personage/deleteaddress", "{\"id\":\"" + addressesOf("2").getJSONObject(0).getString("id") + "\"}");
        ((EditText) again.get().findViewById(R.id.editContacts)).setText("李小四");
        click(again.get().findViewById(R.id.btnSave));
        // Saving an address that no longer exists shows the same snackbar as a network failure and
        // keeps the editor open.
        waitUntil(() -> "请认真填写地址信息!!".equals(snackbar(again.get())));
        assertFalse(again.get().isFinishing());
    }

    @Test
    public void leavingTheAddressListBeforeItLoadsCrashesNothing() throws Exception {
        login("1", "张三", "13800138000");
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        // The previous handler is kept and restored in finally, so later tests report crashes as
        // usual.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Records an uncaught exception from any thread instead of letting it end the run.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            Robolectric.buildActivity(ServiceAddress.class).create().destroy(); // before the reply
            settle();
            // Gives the reply that was still in flight time to arrive after the destroy; idle then
            // runs whatever it posted to the main thread.
            Thread.sleep(300);
            idle();
            // Comparing against an empty list prints the recorded crashes when the assertion
            // fails.
            assertEquals(new ArrayList<Throwable>(), crashes);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void paymentScreenAddsTheFirstAddressThenPicksFromTheList() throws Exception {
        login("2", "李四", "13900139000");
        // the package bought (publishPackage) and the payment screen AnnualFamilyServiceActivity then opens
        String orderId = api("Life/lifesave", "{\"userid\":\"2\",\"comboid\":\"1\",\"price\":\"99\"}")
                .getJSONObject("data").getString("id");
        // The payment screen reads the order id and the price from these extras. The id comes from
        // the order created on the server just above.
        Intent order = new Intent(RuntimeEnvironment.getApplication(), AnnualSelectServiceActivity.class)
                .putExtra(Constants.ORDER_ID, orderId).putExtra(Constants.ANNUAL_SERVICE_PRICE, "99");
        ActivityController<AnnualSelectServiceActivity> pay = Robolectric.buildActivity(
                AnnualSelectServiceActivity.class, order).setup();
        TextView address = pay.get().findViewById(R.id.selectedServiceAddress);

        // With no saved address yet, the tap opens the add form in request mode.
        click(address);
        waitUntil(() -> shadowOf(pay.get()).peekNextStartedActivity() != null);
        // peek leaves the intent queued, so open below can still take it.
        Intent request = shadowOf(pay.get()).peekNextStartedActivity();
        assertTrue(request.getBooleanExtra(AddAddressActivity.IS_REQUEST_ADDRESS, false));
        ActivityController<AddAddressActivity> add = open(pay.get(), AddAddressActivity.class);
        fillAddress(add, 0, 0, 2, "中关村", "李四", "13900139000", "1号楼");
        click(add.get().findViewById(R.id.finishedAddressEdit));
        waitUntil(() -> add.get().isFinishing());
        // In request mode the form returns the saved address as a Parcelable under
        // REQUEST_ADDRESS, carrying the server's new id.
        ShowAddress added = shadowOf(add.get()).getResultIntent().getParcelableExtra(AddAddressActivity.REQUEST_ADDRESS);
        assertEquals(Activity.RESULT_OK, shadowOf(add.get()).getResultCode());
        assertEquals(addressesOf("2").getJSONObject(0).getString("id"), added.getId());
        // The add form's result is delivered to the payment screen by hand, together with the
        // request intent it answers.
        shadowOf(pay.get()).receiveResult(request, Activity.RESULT_OK, shadowOf(add.get()).getResultIntent());
        // A freshly added address is shown with its '#' between the place and the detail.
        assertEquals("北京市海淀区中关村广场#1号楼", address.getText().toString());

        // Now that one address exists, the same tap opens the list to pick from.
        click(address);
        waitUntil(() -> shadowOf(pay.get()).peekNextStartedActivity() != null);
        request = shadowOf(pay.get()).peekNextStartedActivity();
        ActivityController<ServiceAddress> select = open(pay.get(), ServiceAddress.class);
        ListView rows = select.get().findViewById(R.id.addressList);
        waitUntil(() -> count(select.get()) == 1);
        // Tapping a row finishes the list at once and returns the chosen address.
        rows.performItemClick(row(select.get(), 0), 0, 0);
        assertTrue(select.get().isFinishing());
        Intent picked = shadowOf(select.get()).getResultIntent();
        assertEquals(added.getId(), ((ShowAddress) picked.getParcelableExtra(ServiceAddress.EXTRA_ADDRESS)).getId());
        shadowOf(pay.get()).receiveResult(request, Activity.RESULT_OK, picked);
        // A picked address is shown with the place and the detail run together, with no '#'.
        assertEquals("北京市海淀区中关村广场1号楼", address.getText().toString());
    }

    @Test
    public void changeTheNicknameButNotToAnEmptyOne() throws Exception {
        login("1", "张三", "13800138000");
        ActivityController<UserSettingActivity> setting = fromMyTab(R.id.mySetting, UserSettingActivity.class);
        assertEquals("张三", text(setting.get(), R.id.name));

        click(setting.get().findViewById(R.id.nameBackRight));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etNameDialog)).setText("   ");
        // Whitespace alone counts as empty, so the change is refused with a snackbar.
        click(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("昵称为空,修改失败!", snackbar(setting.get()));

        click(setting.get().findViewById(R.id.nameBackRight));
        dialog = ShadowDialog.getLatestDialog();
        // Reopening the dialog shows the current name, unchanged by the refused attempt.
        assertEquals("张三", text(dialog.getWindow().getDecorView(), R.id.etNameDialog));
        ((EditText) dialog.findViewById(R.id.etNameDialog)).setText("张小三");
        click(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
        // The new name reaches the preferences only after the server answers, so the test waits on
        // them.
        waitUntil(() -> "张小三".equals(App.getPrefsHelper().getString(Constants.NAME, "")));
        assertEquals("昵称修改成功!", snackbar(setting.get()));
        assertEquals("张小三", text(setting.get(), R.id.name));
        assertEquals("张小三", user("13800138000", "123456").getString("name"));
        // Pausing and resuming the main screen makes its My tab show the new name.
        container.pause().resume();
        assertEquals("张小三", text(container.get(), R.id.myName));
    }

    @Test
    public void changeTheAvatarFromTheGalleryThroughCropAndUpload() throws Exception {
        login("1", "张三", "13800138000");
        // Both permissions are granted up front, so tapping the avatar goes straight to the source
        // dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<UserSettingActivity> setting = fromMyTab(R.id.mySetting, UserSettingActivity.class);
        UserSettingActivity activity = setting.get();

        click(activity.findViewById(R.id.entryAvatar));
        // The positive button picks the gallery, which is started as ACTION_GET_CONTENT.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        File photo = new File(activity.getCacheDir(), "photo.png");
        Files.write(photo.toPath(), image(0x3366CC));
        // Returns the written PNG as the picked image, which starts the crop screen.
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // android-crop's CropImageActivity writes the square to the output uri and returns it
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The crop request takes the picked image as its data and names its output file in
        // EXTRA_OUTPUT.
        assertEquals(Uri.fromFile(photo), crop.getData());
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(output.getPath()).toPath(), image(0xCC6633));
        // The crop result is only returned once the activity's imgToken field is set.
        waitUntil(() -> readField(activity, "imgToken") != null);
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));

        waitUntil(() -> "修改成功啦".equals(ShadowToast.getTextOfLatestToast()));
        String picture = user("13800138000", "123456").getString("picture");
        // The server's picture and the locally stored avatar_url are the same value.
        assertEquals(App.getPrefsHelper().getString("avatar_url", ""), picture);
        assertTrue(picture.startsWith("http://images.example/"));
        // The uploaded bytes match, byte for byte, the small_ copy written next to the crop
        // output.
        byte[] small = Files.readAllBytes(new File(new File(output.getPath()).getParent(), "small_" + new File(output.getPath()).getName()).toPath());
        assertArrayEquals(small, get(picture));
    }

    @Test
    public void avatarAsksForTheMissingStorageRightAndAFailedUploadSavesNothing() throws Exception {
        login("1", "张三", "13800138000");
        // Only the camera right is granted, so the storage right is still missing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        UserSettingActivity activity = fromMyTab(R.id.mySetting, UserSettingActivity.class).get();
        Dialog before = ShadowDialog.getLatestDialog();
        click(activity.findViewById(R.id.entryAvatar));
        // No dialog appears; the tap asks for permissions instead.
        assertEquals(before, ShadowDialog.getLatestDialog());
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
        // requested permission reads as granted.
        int[] granted = new int[asked.requestedPermissions.length];
        // The permission answer is delivered by hand, after which the source dialog appears.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        idle();

        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        File photo = new File(activity.getCacheDir(), "photo.png");
        Files.write(photo.toPath(), image(0x3366CC));
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(output.getPath()).toPath(), image(0xCC6633));
        waitUntil(() -> readField(activity, "imgToken") != null);
        server.stop(); // the network is gone before the upload
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
        waitUntil(() -> "头像上传失败!".equals(ShadowToast.getTextOfLatestToast()));
        // A failed upload stores no avatar_url.
        assertEquals("", App.getPrefsHelper().getString("avatar_url", ""));
    }

    @Test
    public void changeThePasswordOnlyWhenTheRulesHold() throws Exception {
        login("1", "张三", "13800138000");
        ActivityController<UserSettingActivity> setting = fromMyTab(R.id.mySetting, UserSettingActivity.class);
        click(setting.get().findViewById(R.id.pwdBackRight));
        ActivityController<ModifyPwdActivity> pwd = open(setting.get(), ModifyPwdActivity.class);
        ModifyPwdActivity activity = pwd.get();
        EditText old = activity.findViewById(R.id.inputOldPwd);
        EditText fresh = activity.findViewById(R.id.inputNewPwd);
        EditText again = activity.findViewById(R.id.reInputNewPwd);
        View button = activity.findViewById(R.id.btnCertain);

        // An old password of 5 characters keeps the button off, even when the two new entries
        // match.
        old.setText("12345");
        fresh.setText("abcdef1");
        again.setText("abcdef1");
        assertFalse(button.isClickable());
        old.setText("111111");
        // The old field now has 6 characters, but the repeat differs, so the button stays off and
        // grey.
        again.setText("abcdef2");
        assertFalse(button.isClickable());
        assertEquals(R.drawable.button_gray, shadowOf(button.getBackground()).getCreatedFromResId());
        // Once the repeat matches, the button becomes clickable and turns orange.
        again.setText("abcdef1");
        assertTrue(button.isClickable());
        assertEquals(R.drawable.button_orange, shadowOf(button.getBackground()).getCreatedFromResId());

        // 111111 is not the current password, so the server refuses it and 123456 still logs in.
        click(button);
        waitUntil(() -> "密码修改失败,请检查新旧密码是否相同!!".equals(snackbar(activity)));
        assertEquals("1", user("13800138000", "123456").getString("id"));

        // With the right old password the change succeeds: the login is cleared and the whole
        // chain of screens finishes.
        old.setText("123456");
        click(button);
        waitUntil(() -> App.getPrefsHelper().getString(Constants.UID, "").isEmpty());
        assertTrue(activity.isFinishing() && setting.get().isFinishing() && container.get().isFinishing());
        // A splash screen is started after the change, and the new password then logs in.
        open(activity, SplashActivity.class);
        assertEquals("1", user("13800138000", "abcdef1").getString("id"));
    }

    @Test
    public void logOutClearsTheUserAndReturnsToTheContainer() {
        login("1", "张三", "13800138000");
        ActivityController<UserSettingActivity> setting = fromMyTab(R.id.mySetting, UserSettingActivity.class);
        click(setting.get().findViewById(R.id.loginOut));
        // Only confirming the dialog logs out.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(setting.get().isFinishing() && container.get().isFinishing());
        assertEquals("", App.getPrefsHelper().getString(Constants.UID, ""));
        assertEquals("", App.getPrefsHelper().getString(Constants.NAME, ""));
        // IS_SPLASHED stays true after log-out, while UID and NAME are cleared.
        assertTrue(App.getPrefsHelper().getBoolean(Constants.IS_SPLASHED, false));
        // Log-out starts the main screen again, and its My tab now offers login.
        ActivityController<ContainerActivity> again = open(setting.get(), ContainerActivity.class);
        click(again.get().findViewById(R.id.tabMy));
        assertEquals("登录/注册", text(again.get(), R.id.myName));
    }

    // ------------------------------------------------------------------ helpers

    /** Starts the main screen and taps an entry of its My tab. */
    private <T extends Activity> ActivityController<T> fromMyTab(int entry, Class<T> type) {
        // Replaces the shared container field on each call.
        container = Robolectric.buildActivity(ContainerActivity.class).setup();
        click(container.get().findViewById(R.id.tabMy));
        click(container.get().findViewById(entry));
        return open(container.get(), type);
    }

    /** The activity that from started last, brought up as the system would. */
    private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the queue, so each started screen can be
        // opened only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The finished top screen goes away and the one below comes to the front again. */
    private static void back(ActivityController<?> top, ActivityController<?> below) {
        assertTrue(top.get().isFinishing());
        // The order mirrors leaving a finished screen. Running restart, start and resume on the
        // lower screen lets it refresh as it would on a real return.
        top.pause().stop().destroy();
        below.pause().stop().restart().start().resume();
        idle();
    }

    /** Region from the three wheels, a place from the suggestions, then the typed fields. */
    private static void fillAddress(ActivityController<AddAddressActivity> controller, int province, int city,
                                    int area, String query, String linkman, String phone, String detail) {
        AddAddressActivity add = controller.get();
        click(add.findViewById(R.id.chooseRegionAddress));
        ((IWheelPicker) add.findViewById(R.id.area_picker_province)).setStartIndex(province);
        // idle between wheels lets the work posted by one wheel's change run before the next wheel
        // is set.
        idle();
        ((IWheelPicker) add.findViewById(R.id.area_picker_city)).setStartIndex(city);
        idle();
        ((IWheelPicker) add.findViewById(R.id.area_picker_area)).setStartIndex(area);
        click(add.findViewById(R.id.area_picker_ok));
        click(add.findViewById(R.id.chooseAddressBack));
        ActivityController<ChooseAddressActivity> choose = open(add, ChooseAddressActivity.class);
        ((EditText) choose.get().findViewById(R.id.inputSearchAddress)).setText(query);
        ListView places = choose.get().findViewById(R.id.listSearch);
        waitUntil(() -> places.getAdapter() != null);
        places.performItemClick(row(places, 0), 0, 0);
        // Returning to the form applies the picked place before the typed fields are filled in.
        back(choose, controller);
        ((EditText) add.findViewById(R.id.editContacts)).setText(linkman);
        ((EditText) add.findViewById(R.id.editPhoneNumber)).setText(phone);
        ((EditText) add.findViewById(R.id.detailAddressEditText)).setText(detail);
    }

    private static int count(ServiceAddress list) {
        ListView rows = list.findViewById(R.id.addressList);
        // Returns 0 while the list is hidden or has no adapter yet, so a wait on a count keeps
        // waiting during loading.
        return rows.getVisibility() == View.VISIBLE && rows.getAdapter() != null ? rows.getAdapter().getCount() : 0;
    }

    private static View row(ServiceAddress list, int position) {
        return row((ListView) list.findViewById(R.id.addressList), position);
    }

    /** The text of the newest snackbar shown in the activity, null when none. */
    private static String snackbar(Activity activity) {
        // Runs idle first so that a snackbar posted just before is already in the view tree.
        idle();
        List<TextView> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), android.support.design.R.id.snackbar_text, found);
        // The last match in tree order is taken as the newest snackbar.
        return found.isEmpty() ? null : found.get(found.size() - 1).getText().toString();
    }

    private static void collect(View view, int id, List<TextView> found) {
        // Walks the whole view tree depth-first.
        if (view.getId() == id) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    /** A small real PNG of one colour, as a camera, the gallery or the crop screen leaves one. */
    private static byte[] image(int rgb) {
        // 16 by 16 pixels keeps the file tiny.
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        // OR-ing in 0xFF000000 makes the pixel fully opaque, since rgb carries only the colour.
        bitmap.eraseColor(0xFF000000 | rgb);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }

    /** The stand-in's user for these credentials (its login answer), as the app would see it. */
    private static JSONObject user(String phone, String password) throws IOException {
        // Logs in the way the app does, sending Encrypt.md5 of the password in lower case.
        JSONObject answer = api("Login/userenter", "{\"phone\":\"" + phone + "\",\"password\":\""
                + Encrypt.md5(password).toLowerCase() + "\"}");
        // Fails with the server's msg unless state is 200.
        assertEquals(answer.getString("msg"), 200, answer.getIntValue("state"));
        return answer.getJSONObject("data");
    }

    private static JSONArray addressesOf(String userId) throws IOException {
        JSONArray rows = api("Personage/useraddress", "{\"userid\":\"" + userId + "\"}").getJSONArray("data");
        // A user with no addresses gets an empty array instead of null, so size() returns 0.
        return rows == null ? new JSONArray() : rows;
    }

    private static byte[] get(String url) throws IOException {
        // Fetches the uploaded picture from its URL so its bytes can be compared.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }
}
