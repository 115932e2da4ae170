/*
 * Connects AddAddressActivity's view fields and click handling to its inflated layout. bind looks
 * up each view by id in source, casts it to the field's declared type and assigns it on target. It
 * also attaches a debouncing click listener to eight of those views, and each listener forwards to
 * target.onClick, which tells the views apart by id. unbind later clears the 21 view fields. Every
 * lookup is required, so bind can only succeed on a layout that contains all 24 ids used here.
 */
package dhl.com.hydroelectricitymanager.activity;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import dhl.com.hydroelectricitymanager.R;
import dhl.com.hydroelectricitymanager.widget.wheelview.view.WheelCurvedPicker;

/**
 * Typed on T so any subclass of AddAddressActivity can be bound. The activity's fields are
 * package-visible, which is what lets this class in the same package assign them directly.
 */
public class AddAddressActivity$$ViewBinder<T extends AddAddressActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup feeds both the field and its click listener. The description names both uses so
    // that a failure message shows every member that depends on this id.
    view = (View) finder.findRequiredView(source, R.id.finishedAddressEdit, "field 'finishedAddress' and method 'onClick'");
    target.finishedAddress = (ImageView) finder.castView(view, R.id.finishedAddressEdit, "field 'finishedAddress'");
    // The debouncing wrapper can drop a second click that arrives before the first has been
    // handled. A quick double tap on a submit view therefore does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.editContacts, "field 'receiverNameInput'");
    // No explicit cast is needed here because castView's generic return type is inferred from the
    // field it is assigned to. The explicit casts elsewhere change nothing about the result.
    target.receiverNameInput = finder.castView(view, R.id.editContacts, "field 'receiverNameInput'");
    view = (View) finder.findRequiredView(source, R.id.editPhoneNumber, "field 'phoneNumberInput'");
    target.phoneNumberInput = finder.castView(view, R.id.editPhoneNumber, "field 'phoneNumberInput'");
    view = (View) finder.findRequiredView(source, R.id.editSelectTown, "field 'selectArea'");
    target.selectArea = finder.castView(view, R.id.editSelectTown, "field 'selectArea'");
    view = (View) finder.findRequiredView(source, R.id.editDetailAddress, "field 'detailAddress'");
    target.detailAddress = finder.castView(view, R.id.editDetailAddress, "field 'detailAddress'");
    view = (View) finder.findRequiredView(source, R.id.tvTitle, "field 'title'");
    target.title = finder.castView(view, R.id.tvTitle, "field 'title'");
    view = (View) finder.findRequiredView(source, R.id.contacts, "field 'contacts'");
    target.contacts = finder.castView(view, R.id.contacts, "field 'contacts'");
    view = (View) finder.findRequiredView(source, R.id.phoneNumber, "field 'phoneNumber'");
    target.phoneNumber = finder.castView(view, R.id.phoneNumber, "field 'phoneNumber'");
    view = (View) finder.findRequiredView(source, R.id.selectTown, "field 'selectTown'");
    target.selectTown = finder.castView(view, R.id.selectTown, "field 'selectTown'");
    view = (View) finder.findRequiredView(source, R.id.chooseRegionAddress, "field 'chooseRegionAddress' and method 'onClick'");
    target.chooseRegionAddress = (ImageView) finder.castView(view, R.id.chooseRegionAddress, "field 'chooseRegionAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.chooseAddressBack, "field 'chooseAddressBack' and method 'onClick'");
    target.chooseAddressBack = (ImageView) finder.castView(view, R.id.chooseAddressBack, "field 'chooseAddressBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.checkAddress, "field 'checkAddress'");
    target.checkAddress = finder.castView(view, R.id.checkAddress, "field 'checkAddress'");
    view = (View) finder.findRequiredView(source, R.id.btnDelete, "field 'btnDelete' and method 'onClick'");
    target.btnDelete = (Button)finder.castView(view, R.id.btnDelete, "field 'btnDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onClick'");
    target.btnSave = (Button)finder.castView(view, R.id.btnSave, "field 'btnSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.linear_button, "field 'linearButton'");
    target.linearButton = finder.castView(view, R.id.linear_button, "field 'linearButton'");
    view = (View) finder.findRequiredView(source, R.id.mainLayout, "field 'mainLayout'");
    target.mainLayout = (CoordinatorLayout)finder.castView(view, R.id.mainLayout, "field 'mainLayout'");
    view = (View) finder.findRequiredView(source, R.id.detailAddressEditText, "field 'detailEditAddress'");
    target.detailEditAddress = finder.castView(view, R.id.detailAddressEditText, "field 'detailEditAddress'");
    view = (View) finder.findRequiredView(source, R.id.area_picker_province, "field 'provincePicker'");
    // The three wheel pickers are only bound here. Their data is loaded later by the activity's
    // Realm queries, starting with the province list.
    target.provincePicker = (WheelCurvedPicker)finder.castView(view, R.id.area_picker_province, "field 'provincePicker'");
    view = (View) finder.findRequiredView(source, R.id.area_picker_city, "field 'cityPicker'");
    target.cityPicker = (WheelCurvedPicker)finder.castView(view, R.id.area_picker_city, "field 'cityPicker'");
    view = (View) finder.findRequiredView(source, R.id.area_picker_area, "field 'areaPicker'");
    target.areaPicker = (WheelCurvedPicker)finder.castView(view, R.id.area_picker_area, "field 'areaPicker'");
    view = (View) finder.findRequiredView(source, R.id.area_picker_container, "field 'areaPickerContainer'");
    target.areaPickerContainer = finder.castView(view, R.id.area_picker_container, "field 'areaPickerContainer'");
    // This and the next two ids are bound for clicks only. No field holds these views, so unbind
    // has nothing to clear for them.
    view = (View) finder.findRequiredView(source, R.id.backLeftWhite, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.area_picker_ok, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.area_picker_cancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.finishedAddress = null;
    target.receiverNameInput = null;
    target.phoneNumberInput = null;
    target.selectArea = null;
    target.detailAddress = null;
    target.title = null;
    target.contacts = null;
    target.phoneNumber = null;
    target.selectTown = null;
    target.chooseRegionAddress = null;
    target.chooseAddressBack = null;
    target.checkAddress = null;
    target.btnDelete = null;
    target.btnSave = null;
    target.linearButton = null;
    target.mainLayout = null;
    target.detailEditAddress = null;
    target.provincePicker = null;
    target.cityPicker = null;
    target.areaPicker = null;
    target.areaPickerContainer = null;
  }
}
