/*
 * Lets the user add a new delivery address, or edit or delete one passed in through the
 * show_address intent extra, and sends the result through App.getAppAction(). The address comes
 * from three sources: text fields, a bottom sheet of cascading province, city and area wheels
 * filled from the area Realm, and four preference keys (choose_address, select_area_id,
 * choose_address_lat, choose_address_lng). Those keys are seeded by updateUI, reset by the area OK
 * button, read by onStart and the submit paths, and emptied in onDestroy. Request callbacks report
 * back only by posting message codes, which handleMessage turns into feedback and, on success,
 * finish().
 */
package dhl.com.hydroelectricitymanager.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import dhl.com.api.ApiResponse;
import dhl.com.core.engine.ActionCallbackListener;
import dhl.com.hydroelectricitymanager.App;
import dhl.com.hydroelectricitymanager.R;
import dhl.com.hydroelectricitymanager.data.realm.AreaSearchHelper;
import dhl.com.hydroelectricitymanager.data.realm.AreaTable;
import dhl.com.hydroelectricitymanager.data.realm.ProvinceCityTable;
import dhl.com.hydroelectricitymanager.data.realm.ProvinceTable;
import dhl.com.hydroelectricitymanager.util.handler.IStaticHandler;
import dhl.com.hydroelectricitymanager.util.handler.StaticHandlerFactory;
import dhl.com.hydroelectricitymanager.widget.wheelview.core.BaseWheelPicker;
import dhl.com.hydroelectricitymanager.widget.wheelview.view.WheelCurvedPicker;
import dhl.com.model.my.address.ShowAddress;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 添加用户的收获地址
 */
public class AddAddressActivity extends BaseActivity implements IStaticHandler {

  private static final String TAG = "AddAddressActivity";

  /**
   * Extra key under which the newly added address is returned to the caller, but only when the
   * caller set IS_REQUEST_ADDRESS to true.
   */
  public static final String REQUEST_ADDRESS = "request_address";
  public static final String IS_REQUEST_ADDRESS = "is_request_address";

  /**
   * Message.what codes passed from the request callbacks to handleMessage. Their values only need
   * to be distinct from one another.
   */
  public static final int ADD_FAILURE = 0x102;
  public static final int ADD_SUCCESS = 0x101;
  public static final int DELETE_ADDRESS_SUCCESS = 0x103;
  public static final int DELETE_ADDRESS_FAILURE = 0x104;
  public static final int EDITOR_SUCCESS = 0x105;
  public static final int EDITOR_FAILURE = 0x106;

  @Bind(R.id.area_picker_area)
  WheelCurvedPicker areaPicker;
  @Bind(R.id.chooseAddressBack)
  ImageView chooseAddressBack;
  @Bind(R.id.linear_button)
  LinearLayout linearButton;
  @Bind(R.id.mainLayout)
  CoordinatorLayout mainLayout;
  @Bind(R.id.editDetailAddress)
  TextView detailAddress;
  @Bind(R.id.editSelectTown)
  TextView selectArea;
  @Bind(R.id.btnDelete)
  Button btnDelete;
  @Bind(R.id.btnSave)
  Button btnSave;
  @Bind(R.id.selectTown)
  TextView selectTown;
  @Bind(R.id.chooseRegionAddress)
  ImageView chooseRegionAddress;
  @Bind(R.id.area_picker_container)
  LinearLayout areaPickerContainer;
  @Bind(R.id.detailAddressEditText)
  EditText detailEditAddress;
  @Bind(R.id.finishedAddressEdit)
  ImageView finishedAddress;
  @Bind(R.id.tvTitle)
  TextView title;
  @Bind(R.id.contacts)
  TextView contacts;
  @Bind(R.id.phoneNumber)
  TextView phoneNumber;
  @Bind(R.id.editContacts)
  EditText receiverNameInput;
  @Bind(R.id.editPhoneNumber)
  EditText phoneNumberInput;
  @Bind(R.id.checkAddress)
  RelativeLayout checkAddress;
  @Bind(R.id.area_picker_province)
  WheelCurvedPicker provincePicker;
  @Bind(R.id.area_picker_city)
  WheelCurvedPicker cityPicker;

  /**
   * Holds the passed address and is non-null only in edit mode. The save path writes the form
   * values back into this object before comparing hash codes.
   */
  private ShowAddress showAddress;
  /**
   * The network callbacks post their results here instead of touching views themselves. The
   * messages reach handleMessage through this activity's IStaticHandler implementation.
   */
  private Handler handler = StaticHandlerFactory.create(this);
  /**
   * Opened in updateUI and closed in onDestroy. All three wheel queries run against this instance.
   */
  private Realm realm;
  private String addressId;
  /**
   * Names shown on the area and city wheels. area_picker_ok turns this pair into areaId.
   */
  private String currentArea;
  /**
   * Stays 0 until an area is loaded from the passed address or confirmed on the wheels.
   * chooseAddressBack refuses to go on while it is 0.
   */
  private int areaId;
  private BottomSheetBehavior behavior;
  private String city;
  private String contact;
  private String phone;
  private String query;

  /**
   * True when the caller wants the newly added address handed back as the activity result.
   */
  private boolean isReqAddress;

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case ADD_SUCCESS:
        // The add callback puts the last entry of the returned list into msg.obj, and that entry
        // is treated as the address just created.
        ShowAddress showAddress = (ShowAddress) msg.obj;
        // The result is set before finish() so the caller receives it. When isReqAddress is false,
        // the caller gets no result data.
        if (isReqAddress) {
          Intent intent = new Intent();
          intent.putExtra(REQUEST_ADDRESS, showAddress);
          setResult(Activity.RESULT_OK, intent);
        }
        Snackbar.make(mainLayout, "地址编辑完成!", Snackbar.LENGTH_SHORT).show();
        finish();
        break;
      case ADD_FAILURE:
        Snackbar.make(mainLayout, "请认真填写地址信息!!", Snackbar.LENGTH_LONG).show();
        break;

      // A successful edit finishes without setting any result, even when isReqAddress is true.
      case EDITOR_SUCCESS:
        Snackbar.make(mainLayout, "地址修改成功!", Snackbar.LENGTH_LONG).show();
        finish();
        break;
      case EDITOR_FAILURE:
        Snackbar.make(mainLayout, "请认真填写地址信息!!", Snackbar.LENGTH_LONG).show();
        break;
      case DELETE_ADDRESS_SUCCESS:
        finish();
        break;
    }
  }

  @Override
  protected int getContentView() {
    return R.layout.edit_service_address;
  }

  // 原始的hashcode
  private int originHashCode;

  /**
   * Reads the bound view fields, so it must run after binding. In edit mode it fills the form from
   * the extra; in both modes it then wires the bottom sheet, opens the area Realm and starts
   * loading the wheels.
   */
  @Override
  protected void updateUI() {
    // 取出传进来的address
    showAddress = getIntent().getParcelableExtra("show_address");
    isReqAddress = getIntent().getBooleanExtra(IS_REQUEST_ADDRESS, false);
    if (showAddress != null) {
      // Captured before any edits so that btnSave can detect an address that was not changed.
      originHashCode = showAddress.hashCode();
      title.setText(R.string.edit_address_service);
      finishedAddress.setVisibility(View.GONE);
      checkAddress.setVisibility(View.GONE);
      linearButton.setVisibility(View.VISIBLE);

      // 获取地址的id
      addressId = showAddress.getId();
      // 获取联系人
      String contacts = showAddress.getLinkman();
      // 获取联系电话
      String phone = showAddress.getPhone();
      // 获取所属地区id
      String areaIdText = showAddress.getAreaid();
      // Seeds the shared keys with the stored values. A save that never touches the area wheels or
      // the address pick then reuses the original area, coordinates and address.
      saveUserInformation(areaIdText, "select_area_id");

      // 获取纬度
      String lat = showAddress.getLatitude();
      saveUserInformation(lat, "choose_address_lat");
      // 获取经度
      String lng = showAddress.getLongitude();
      saveUserInformation(lng, "choose_address_lng");

      // 获取地区
      areaId = Integer.parseInt(areaIdText);
      // The region text is the province, a space, then the city and area joined with no separator.
      // For example, province P, city C and area A give "P CA".
      String region = AreaSearchHelper.getInstance().getProvince(areaId) + " " +
          AreaSearchHelper.getInstance().getCity(areaId) +
          AreaSearchHelper.getInstance().getArea(areaId);
      // 获取详细地址(格式为{选择的地址#详细地址})
      String detailAddressText = showAddress.getMinute();
      if (detailAddressText != null) {
        String pattern = "#";
        Pattern pat = Pattern.compile(pattern);
        // Splits on '#', the separator the submit paths write between the chosen address and the
        // detail. "Road 1#Room 3" gives ["Road 1", "Room 3"]. Text with no '#', or ending in '#',
        // gives one part because trailing empty strings are dropped. In that case the whole text
        // counts as the chosen address and the detail field is flagged. Anything after a second
        // '#' is ignored.
        String[] addresses = pat.split(detailAddressText);
        if (addresses.length == 1) {
          saveUserInformation(detailAddressText, "choose_address");
          detailAddress.setText(detailAddressText);
          detailEditAddress.setError("请填写详细地址");
        } else {
          saveUserInformation(addresses[0], "choose_address");
          detailAddress.setText(addresses[0]);
          detailEditAddress.setText(addresses[1]);
        }
      }
      receiverNameInput.setText(contacts);
      phoneNumberInput.setText(phone);
      selectArea.setText(region);
    } else {
      detailAddress.setText("请选择地址");
    }
    // 底部视图行为控制
    behavior = BottomSheetBehavior.from(areaPickerContainer);
    // 地区数据库实例
    realm = App.getRealmController().getAreaRealm();
    addUIListeners();
    // Starts the cascade. The province list reaches wheelPickerListener, which loads the first
    // province's cities and then that city's areas.
    updateProvince(realm);

  }

  @Override
  protected void onStart() {
    // Runs again each time this screen returns to the foreground, for example after
    // ChooseAddressActivity closes. Any value stored under choose_address by then replaces the
    // address text; an empty value leaves the current text as it is.
    super.onStart();
    String chosenAddress = App.getPrefsHelper()
        .getString("choose_address", "");
    if (!TextUtils.isEmpty(chosenAddress)) {
      detailAddress.setText(chosenAddress);
    }
  }

  @Override
  protected void onDestroy() {
    // Empties the shared keys so that the next opening of this screen does not inherit this
    // address's area, coordinates or chosen address.
    super.onDestroy();
    if (realm != null) {
      realm.close();
      realm = null;
    }
    saveUserInformation("", "choose_address");
    saveUserInformation("", "select_area_id");
    saveUserInformation("", "choose_address_lat");
    saveUserInformation("", "choose_address_lng");
    saveUserInformation("", "select_area_id");

  }

  /**
   * Called once the screen is filled and again on every expand of the sheet, so the wheels' first
   * data already reaches wheelPickerListener.
   */
  private void addUIListeners() {
    provincePicker.setOnWheelChangeListener(wheelPickerListener);
    cityPicker.setOnWheelChangeListener(wheelPickerListener);
    areaPicker.setOnWheelChangeListener(wheelPickerListener);

  }

  @OnClick({
      R.id.area_picker_ok,
      R.id.btnDelete,
      R.id.btnSave,
      R.id.chooseRegionAddress,
      R.id.finishedAddressEdit,
      R.id.backLeftWhite,
      R.id.area_picker_cancel,
      R.id.chooseAddressBack
  })
  public void onClick(View view) {
    // Single entry point for the eight views that bind gave click listeners. It dispatches on the
    // clicked view's id.
    switch (view.getId()) {
      case R.id.area_picker_cancel:
        // Cancel only collapses the sheet. areaId and the stored keys keep their previous values
        // even if the wheels were moved.
        if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
          behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        break;
      case R.id.area_picker_ok:
        // 点击了地址的OK按钮
        if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
          behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        // currentArea stays empty until the area wheel has reported either data or a selection.
        if (!TextUtils.isEmpty(currentArea)) {
          // Looks up the id from the area name together with its city name, both taken from the
          // wheels.
          areaId = AreaSearchHelper.getInstance().getAreaId(currentArea, city);
          System.out.println("areaId: " + areaId);
          Snackbar.make(mainLayout, "地区保存成功!", Snackbar.LENGTH_LONG).show();
          String region = AreaSearchHelper.getInstance().getProvince(areaId) + " " +
              AreaSearchHelper.getInstance().getCity(areaId) +
              AreaSearchHelper.getInstance().getArea(areaId);
          selectArea.setText(region);
          // A new area invalidates the earlier address pick. The address text goes back to its
          // placeholder, the address and coordinate keys are emptied, and select_area_id receives
          // the new id as decimal text.
          detailAddress.setText("请选择地址");
          saveUserInformation(areaId + "", "select_area_id");
          saveUserInformation("", "choose_address_lng");
          saveUserInformation("", "choose_address_lat");
          saveUserInformation("", "choose_address");
        } else {
          Snackbar.make(mainLayout, "请选择地址，选择地址不能为空！", Snackbar.LENGTH_SHORT).show();
        }
        break;
      case R.id.backLeftWhite:
        onBackPressed();
        break;
      case R.id.btnDelete:
        deleteAddressItem();
        break;
      case R.id.btnSave:
        // Every check runs even after an earlier one fails, so all invalid fields are flagged by a
        // single tap.
        boolean isAddressInfoOks = true;
        String receiverNames = receiverNameInput.getText().toString().trim();
        if (TextUtils.isEmpty(receiverNames)) {
          receiverNameInput.setError("联系人姓名不能为空！");
          isAddressInfoOks = false;
        }
        String receiverPhones = (phoneNumberInput.getText()).toString().trim();
        if (TextUtils.isEmpty(receiverPhones)) {
          phoneNumberInput.setError("请输入手机号码！！");
          isAddressInfoOks = false;
        } else {
          if (!isPhone(receiverPhones)) {
            phoneNumberInput.setError("请输入正确的手机号码格式！！");
            isAddressInfoOks = false;
          }
        }
        // 获取选择的地区
        String areaTexts = selectArea.getText().toString().trim();
        if (TextUtils.isEmpty(areaTexts)) {
          selectArea.setError("请选择省市区县！");
          isAddressInfoOks = false;
        }
        // The chosen address is read from the preference key, not from the detailAddress view.
        // Placeholder text in that view therefore does not pass this check.
        String chosenAddressText = App.getPrefsHelper()
            .getString("choose_address", "");
        if (TextUtils.isEmpty(chosenAddressText)) {
          Toast.makeText(context, "请选择地址！", Toast.LENGTH_LONG).show();
          isAddressInfoOks = false;
        }
        String addressService = detailEditAddress.getText().toString();
        if (TextUtils.isEmpty(addressService)) {
          detailEditAddress.setError("请填写详细地址!");
          isAddressInfoOks = false;
        }
        if (isAddressInfoOks) {
          String lats = App.getPrefsHelper().getString("choose_address_lat", "");
          String lngs = App.getPrefsHelper().getString("choose_address_lng", "");
          String userIds = App.getPrefsHelper().getString("user_id", "");
          String queryIds = App.getPrefsHelper()
              .getString("select_area_id", "");
          // The form values are applied to the passed address before it is hashed. If the result
          // equals originHashCode, the screen closes with a success message and no request is
          // sent.
          showAddress.setId(addressId);
          showAddress.setLinkman(receiverNames);
          showAddress.setPhone(receiverPhones);
          showAddress.setAreaid(queryIds);
          showAddress.setMinute(chosenAddressText + "#" + addressService);
          showAddress.setLongitude(lngs);
          showAddress.setLatitude(lats);
          int hashCode = showAddress.hashCode();
          System.out
              .println("original hashCode: " + originHashCode + "-------hashCode: " + hashCode);
          if (originHashCode == hashCode) {
            Snackbar.make(mainLayout, "地址修改成功!", Snackbar.LENGTH_SHORT).show();
            finish();
            return;
          }
          // Uses the same argument order as the add path, with addressId in front. Any non-null
          // response counts as success.
          App.getAppAction()
              .modifyAddress(
                  addressId,
                  receiverNames,
                  receiverPhones,
                  queryIds,
                  chosenAddressText + "#" + addressService,
                  userIds,
                  lngs,
                  lats,
                  new ActionCallbackListener<ApiResponse<List<ShowAddress>>>() {
                    @Override
                    public void onActionSuccess(ApiResponse<List<ShowAddress>> data) {
                      if (data != null) {
                        handler.sendEmptyMessage(EDITOR_SUCCESS);
                      } else {
                        handler.sendEmptyMessage(EDITOR_FAILURE);
                      }
                    }

                    @Override
                    public void onActionFailure(int errorCode, String message) {
                      handler.sendEmptyMessage(EDITOR_FAILURE);
                    }
                  }
              );
        }
        break;
      case R.id.finishedAddressEdit:
        // Add-mode submit. It runs the same validation as save but has no unchanged check, and it
        // sends no address id.
        boolean isAddressInfoOk = true;
        String receiverName = receiverNameInput.getText().toString().trim();
        if (TextUtils.isEmpty(receiverName)) {
          receiverNameInput.setError("联系人姓名不能为空！");
          isAddressInfoOk = false;
        }
        String receiverPhone = phoneNumberInput.getText().toString().trim();
        if (TextUtils.isEmpty(receiverPhone)) {
          phoneNumberInput.setError("请输入手机号码！！");
          isAddressInfoOk = false;
        } else {
          if (!isPhone(receiverPhone)) {
            phoneNumberInput.setError("请输入正确的手机号码格式！！");
            isAddressInfoOk = false;
          }
        }

        String areaText = selectArea.getText().toString().trim();
        if (TextUtils.isEmpty(areaText)) {
          selectArea.setError("请选择省市区县！");
          isAddressInfoOk = false;
        }

        String chosenAddress = App.getPrefsHelper()
            .getString("choose_address", "");
        if (TextUtils.isEmpty(chosenAddress)) {
          Toast.makeText(context, "请选择地址！", Toast.LENGTH_LONG).show();
          isAddressInfoOk = false;
        }
        String editAddress = detailEditAddress.getText().toString();
        if (TextUtils.isEmpty(editAddress)) {
          detailEditAddress.setError("请填写详细地址!");
          isAddressInfoOk = false;
        }
        if (isAddressInfoOk) {
          String lat = App.getPrefsHelper().getString("choose_address_lat", "");
          String lng = App.getPrefsHelper().getString("choose_address_lng", "");
          // 获取保存的用户id
          String userId = App.getPrefsHelper().getString("user_id", "");
          String queryId = App.getPrefsHelper()
              .getString("select_area_id", "");
          // 选择的地址和详细地址以#连接
          App.getAppAction().addAddress(
              receiverName,
              receiverPhone,
              queryId, chosenAddress + "#" + editAddress,
              userId,
              lng, lat,
              new ActionCallbackListener<ApiResponse<List<ShowAddress>>>() {
                @Override
                public void onActionSuccess(ApiResponse<List<ShowAddress>> data) {
                  if (data != null) {
                    Message msg = Message.obtain();
                    msg.what = ADD_SUCCESS;
                    // Takes the last element of the returned list as the created address. This
                    // needs data.getData() to be non-null and non-empty.
                    int lastIndex = data.getData().size() - 1;
                    msg.obj = data.getData().get(lastIndex);
                    handler.sendMessage(msg);
                  } else {
                    handler.sendEmptyMessage(ADD_FAILURE);
                  }
                }

                @Override
                public void onActionFailure(int errorCode, String message) {
                  handler.sendEmptyMessage(ADD_FAILURE);
                }
              });


        }
        break;
      case R.id.chooseRegionAddress:
        // 选择地区
        if (behavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
          behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
          addUIListeners();
        } else {
          behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        break;
      case R.id.chooseAddressBack:
        // 0 means no area has been chosen yet, so the address screen is not opened.
        if (areaId == 0) {
          Snackbar.make(mainLayout, "请先选择市区!", Snackbar.LENGTH_SHORT).show();
        } else {
          // Started without expecting a result. onStart reads choose_address when this screen
          // becomes visible again.
          Intent intent = new Intent(this, ChooseAddressActivity.class);
          startActivity(intent);
        }
        break;
    }
  }

  /**
   * Asks for confirmation, then deletes by addressId. Success finishes the screen through
   * DELETE_ADDRESS_SUCCESS.
   */
  private void deleteAddressItem() {
    View view = View.inflate(context, R.layout.dialog_delete_address, null);
    AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(view)
        .setNegativeButton("取消", null)
        .setPositiveButton("确定", (dialog, which) -> {
          // In add mode there is no addressId, so confirming only dismisses the dialog.
          if (addressId != null && !TextUtils.isEmpty(addressId)) {
            App.getAppAction().deleteAddress(addressId, new ActionCallbackListener<ApiResponse<Void>>() {
              @Override
              public void onActionSuccess(ApiResponse<Void> data) {
                handler.sendEmptyMessage(DELETE_ADDRESS_SUCCESS);
              }

              @Override
              public void onActionFailure(int errorCode, String message) {
                handler.sendEmptyMessage(DELETE_ADDRESS_FAILURE);
              }
            });
          }
          dialog.dismiss();
        });
    builder.create().show();
  }

  /**
   * Drives the cascade between the wheels. A province choice reloads the cities; a city choice
   * records the city and reloads the areas; an area choice records currentArea.
   * onWheelDataSetChanged does the same with entry 0, so new data on one wheel re-seeds the wheels
   * below it as if its first item were picked.
   */
  private BaseWheelPicker.SimpleWheelChangeListener wheelPickerListener =
      new BaseWheelPicker.SimpleWheelChangeListener() {
        @Override
        public void onWheelSelected(BaseWheelPicker wheelPicker, int position, String data) {
          switch (wheelPicker.getId()) {
            case R.id.area_picker_area:
              currentArea = data;
              break;
            case R.id.area_picker_city:
              city = data;
              updateArea(data, realm);
              break;
            case R.id.area_picker_province:
              updateCity(data, realm);
              break;
          }
          super.onWheelSelected(wheelPicker, position, data);
        }

        @Override
        public void onWheelDataSetChanged(BaseWheelPicker wheelPicker, List<String> dataSet) {
          switch (wheelPicker.getId()) {
            case R.id.area_picker_area:
              currentArea = dataSet.get(0);
              break;
            case R.id.area_picker_city:
              city = dataSet.get(0);
              updateArea(dataSet.get(0), realm);
              break;
            case R.id.area_picker_province:
              updateCity(dataSet.get(0), realm);
              break;
          }
          super.onWheelDataSetChanged(wheelPicker, dataSet);
        }
      };


  /**
   * Realm's asObservable emits the current results and emits again when they change. Each emission
   * is mapped to a list of province names and set on the wheel on the main thread.
   */
  private void updateProvince(Realm realm) {
    realm.where(ProvinceTable.class)
        .findAll()
        .asObservable()
        .flatMap(provinceTables -> {
          List<String> list = new ArrayList<>();
          for (ProvinceTable provinceTable : provinceTables) {
            String province = provinceTable.getProvince();
            list.add(province);
          }
          return Observable.just(list);
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(strings -> {
          provincePicker.setData(strings);
        });
  }

  /**
   * @param province 省
   */
  private void updateCity(String province, Realm realm) {
    // contains matches every province whose name includes the given text. updateArea, by contrast,
    // requires an exact city name.
    realm.where(ProvinceCityTable.class)
        .contains("province", province)
        .findAll()
        .asObservable()
        .flatMap(provinceCityTables -> {
          List<String> list = new ArrayList<>();
          for (ProvinceCityTable provinceCityTable : provinceCityTables) {
            String city = provinceCityTable.getCity();
            list.add(city);
          }
          return Observable.just(list);
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(strings -> {
          cityPicker.setData(strings);
        });
  }

  /**
   * @param city 市区
   */
  private void updateArea(String city, Realm realm) {
    // Area names for the exact city given. They reach wheelPickerListener, which sets currentArea
    // from the first entry.
    realm.where(AreaTable.class)
        .equalTo("city", city)
        .findAll()
        .asObservable()
        .flatMap(areaTables -> {
          List<String> list = new ArrayList<>();
          for (AreaTable areaTable : areaTables) {
            String area = areaTable.getArea();
            list.add(area);
          }
          return Observable.just(list);
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(strings -> {
          areaPicker.setData(strings);
        });
  }

}
