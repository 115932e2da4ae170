/*
 * Connects the order-confirmation layout to FeatureServicePaymentActivity. bind looks up each view
 * by its id, casts it into the matching activity field and routes clicks on six views to the
 * activity's single onClick, which tells them apart by view id. unbind clears the view fields
 * again. bind has to run before the activity reads any of these fields.
 */
package dhl.com.hydroelectricitymanager.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import dhl.com.hydroelectricitymanager.R;
import dhl.com.hydroelectricitymanager.widget.wheelview.view.WheelCurvedPicker;

/**
 * The type bound T lets this binder also serve subclasses of the activity, because every field is
 * assigned through target.
 */
public class FeatureServicePaymentActivity$$ViewBinder<T extends FeatureServicePaymentActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails rather than returning null when the id is absent. Every field
        // below is therefore non-null after bind, and the activity relies on that, for example by
        // calling BottomSheetBehavior.from(datePickerContainer) in updateUI.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.serviceAddress, "field 'mServiceAddress'");
        target.mServiceAddress = finder.castView(view, R.id.serviceAddress, "field 'mServiceAddress'");
        // This view is both stored in a field and made clickable, so one lookup serves both needs.
        view = finder.findRequiredView(source, R.id.selectedServiceAddress, "field 'mServiceAddressView' and method 'onClick'");
        target.mServiceAddressView = finder.castView(view, R.id.selectedServiceAddress, "field 'mServiceAddressView'");
        // ButterKnife's DebouncingOnClickListener filters rapid repeated clicks before they reach
        // onClick. The anonymous class captures the final target, so each click goes to the bound
        // activity instance.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.selectedMaintainType, "field 'mServiceTypeView'");
        target.mServiceTypeView = finder.castView(view, R.id.selectedMaintainType, "field 'mServiceTypeView'");
        view = finder.findRequiredView(source, R.id.selectedServiceTime, "field 'mServiceTimeView'");
        target.mServiceTimeView = finder.castView(view, R.id.selectedServiceTime, "field 'mServiceTimeView'");
        view = finder.findRequiredView(source, R.id.orderActualPay, "field 'mTotalPaymentView'");
        target.mTotalPaymentView = finder.castView(view, R.id.orderActualPay, "field 'mTotalPaymentView'");
        view = finder.findRequiredView(source, R.id.discountCouponAmount, "field 'discountCouponAmount' and method 'onClick'");
        target.discountCouponAmount = finder.castView(view, R.id.discountCouponAmount, "field 'discountCouponAmount'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.aliPayment, "field 'mAlipay'");
        target.mAlipay = finder.castView(view, R.id.aliPayment, "field 'mAlipay'");
        view = finder.findRequiredView(source, R.id.weChatPayment, "field 'mWePay'");
        target.mWePay = finder.castView(view, R.id.weChatPayment, "field 'mWePay'");
        view = finder.findRequiredView(source, R.id.date_time, "field 'mDateTime'");
        target.mDateTime = finder.castView(view, R.id.date_time, "field 'mDateTime'");
        view = finder.findRequiredView(source, R.id.date_picker_container, "field 'datePickerContainer'");
        target.datePickerContainer = finder.castView(view, R.id.date_picker_container, "field 'datePickerContainer'");
        view = finder.findRequiredView(source, R.id.date_picker_month_day, "field 'dayPicker'");
        target.dayPicker = finder.castView(view, R.id.date_picker_month_day, "field 'dayPicker'");
        view = finder.findRequiredView(source, R.id.date_picker_hour, "field 'hourPicker'");
        target.hourPicker = finder.castView(view, R.id.date_picker_hour, "field 'hourPicker'");
        view = finder.findRequiredView(source, R.id.date_picker_minute, "field 'minutePicker'");
        target.minutePicker = finder.castView(view, R.id.date_picker_minute, "field 'minutePicker'");
        // The next four views are only click targets and are not stored: serviceTime, orderPayment
        // and the picker's OK and cancel buttons.
        view = finder.findRequiredView(source, R.id.serviceTime, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.orderPayment, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.date_picker_ok, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.date_picker_cancel, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mToolbar = null;
        target.mServiceAddress = null;
        target.mServiceAddressView = null;
        target.mServiceTypeView = null;
        target.mServiceTimeView = null;
        target.mTotalPaymentView = null;
        target.discountCouponAmount = null;
        target.mAlipay = null;
        target.mWePay = null;
        target.mDateTime = null;
        target.datePickerContainer = null;
        target.dayPicker = null;
        target.hourPicker = null;
        target.minutePicker = null;
    }
}
