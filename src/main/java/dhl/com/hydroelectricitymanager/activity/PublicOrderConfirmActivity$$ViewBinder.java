/*
 * Connects PublicOrderConfirmActivity to its layout. bind looks up fifteen views by resource id in
 * source, casts each into the matching field of target, and gives seven of them a click listener
 * that forwards to target.onClick. unbind clears the same fifteen fields. bind must run before the
 * activity touches any of these fields, and after unbind they stay null until bind runs again.
 */
package dhl.com.hydroelectricitymanager.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import dhl.com.hydroelectricitymanager.R;

/**
 * T is bounded by PublicOrderConfirmActivity so that the field assignments and the onClick calls
 * compile against that class's members.
 */
public class PublicOrderConfirmActivity$$ViewBinder<T extends PublicOrderConfirmActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The single view local is reused for every lookup, and each listener is attached before view
    // is reassigned; moving a setOnClickListener below the next findRequiredView would attach it
    // to the wrong view.
    View view;
    // findRequiredView fails rather than returning null when the id is absent from source, and
    // castView fails on a type mismatch; the description strings name the field and method in
    // those errors.
    view = finder.findRequiredView(source, R.id.backLeftWhite, "field 'backLeftWhite' and method 'onClick'");
    target.backLeftWhite = finder.castView(view, R.id.backLeftWhite, "field 'backLeftWhite'");
    // DebouncingOnClickListener collapses rapid repeated clicks, so one tap reaches target.onClick
    // once; every listener passes the clicked view so that onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.orderPhone, "field 'orderPhone'");
    target.orderPhone = finder.castView(view, R.id.orderPhone, "field 'orderPhone'");
    view = finder.findRequiredView(source, R.id.selectedServiceTime, "field 'selectedServiceTime'");
    target.selectedServiceTime = finder.castView(view, R.id.selectedServiceTime, "field 'selectedServiceTime'");
    view = finder.findRequiredView(source, R.id.selectedServiceAddress, "field 'selectedServiceAddress'");
    target.selectedServiceAddress = finder.castView(view, R.id.selectedServiceAddress, "field 'selectedServiceAddress'");
    view = finder.findRequiredView(source, R.id.selectedProject, "field 'selectedProject'");
    target.selectedProject = finder.castView(view, R.id.selectedProject, "field 'selectedProject'");
    // The three image views get no listener; they only display the photos that updateUI loads.
    view = finder.findRequiredView(source, R.id.imgUpload, "field 'imgUpload'");
    target.imgUpload = finder.castView(view, R.id.imgUpload, "field 'imgUpload'");
    view = finder.findRequiredView(source, R.id.imgSecondUpload, "field 'imgSecondUpload'");
    target.imgSecondUpload = finder.castView(view, R.id.imgSecondUpload, "field 'imgSecondUpload'");
    view = finder.findRequiredView(source, R.id.imgThirdUpload, "field 'imgThirdUpload'");
    target.imgThirdUpload = finder.castView(view, R.id.imgThirdUpload, "field 'imgThirdUpload'");
    view = finder.findRequiredView(source, R.id.discountCouponAmount, "field 'discountCouponAmount' and method 'onClick'");
    target.discountCouponAmount = finder.castView(view, R.id.discountCouponAmount, "field 'discountCouponAmount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.orderActualPay, "field 'orderActualPay'");
    target.orderActualPay = finder.castView(view, R.id.orderActualPay, "field 'orderActualPay'");
    // Both the checkbox and its surrounding row forward to onClick, which keeps the two payment
    // checkboxes mutually exclusive.
    view = finder.findRequiredView(source, R.id.aliPayment, "field 'aliPayment' and method 'onClick'");
    target.aliPayment = finder.castView(view, R.id.aliPayment, "field 'aliPayment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.aliPayRl, "field 'aliPayRl' and method 'onClick'");
    target.aliPayRl = finder.castView(view, R.id.aliPayRl, "field 'aliPayRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.weChatPayment, "field 'weChatPayment' and method 'onClick'");
    target.weChatPayment = finder.castView(view, R.id.weChatPayment, "field 'weChatPayment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.weChatRl, "field 'weChatRl' and method 'onClick'");
    target.weChatRl = finder.castView(view, R.id.weChatRl, "field 'weChatRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.orderPayment, "field 'orderPayment' and method 'onClick'");
    target.orderPayment = finder.castView(view, R.id.orderPayment, "field 'orderPayment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to the view hierarchy; any use of them
    // after unbind throws NullPointerException until bind runs again.
    target.backLeftWhite = null;
    target.orderPhone = null;
    target.selectedServiceTime = null;
    target.selectedServiceAddress = null;
    target.selectedProject = null;
    target.imgUpload = null;
    target.imgSecondUpload = null;
    target.imgThirdUpload = null;
    target.discountCouponAmount = null;
    target.orderActualPay = null;
    target.aliPayment = null;
    target.aliPayRl = null;
    target.weChatPayment = null;
    target.weChatRl = null;
    target.orderPayment = null;
  }
}
