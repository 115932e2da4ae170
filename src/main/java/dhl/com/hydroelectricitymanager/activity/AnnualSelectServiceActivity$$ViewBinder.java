/*
 * Wires the views of AnnualSelectServiceActivity's layout into its annotated fields and sends taps
 * on the address, time, coupon and pay views to its one onClick method. bind fills the fields and
 * attaches the click listeners; unbind clears the fields so the activity no longer holds those
 * views.
 */
package dhl.com.hydroelectricitymanager.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import dhl.com.hydroelectricitymanager.R;

public class AnnualSelectServiceActivity$$ViewBinder<T extends AnnualSelectServiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. findRequiredView fails when the id is missing from the
    // layout, and the quoted text names the field or method in that failure message.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.selectedServiceAddress, "field 'mServiceAddressView' and method 'onClick'");
    target.mServiceAddressView = finder.castView(view, R.id.selectedServiceAddress, "field 'mServiceAddressView'");
    // ButterKnife's debouncing listener ignores a second click that arrives before the first has
    // been handled, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.selectedServiceTime, "field 'mServiceTimeView' and method 'onClick'");
    target.mServiceTimeView = finder.castView(view, R.id.selectedServiceTime, "field 'mServiceTimeView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.discountCouponAmount, "field 'discountCouponAmount' and method 'onClick'");
    target.discountCouponAmount = finder.castView(view, R.id.discountCouponAmount, "field 'discountCouponAmount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.orderActualPay, "field 'mTotalPaymentView'");
    target.mTotalPaymentView = finder.castView(view, R.id.orderActualPay, "field 'mTotalPaymentView'");
    view = finder.findRequiredView(source, R.id.aliPayment, "field 'mAlipay'");
    target.mAlipay = finder.castView(view, R.id.aliPayment, "field 'mAlipay'");
    view = finder.findRequiredView(source, R.id.weChatPayment, "field 'mWePay'");
    target.mWePay = finder.castView(view, R.id.weChatPayment, "field 'mWePay'");
    // The pay button is only a click target and has no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.orderPayment, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled; the click listeners stay attached to the views themselves.
    target.mToolbar = null;
    target.mServiceAddressView = null;
    target.mServiceTimeView = null;
    target.discountCouponAmount = null;
    target.mTotalPaymentView = null;
    target.mAlipay = null;
    target.mWePay = null;
  }
}
