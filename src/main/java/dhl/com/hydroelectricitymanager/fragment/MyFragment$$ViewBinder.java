/*
 * Binds MyFragment's name, phone and coupon list views to its fields and sends taps on the six
 * entry views to its onClick(View), each through a listener that drops rapid repeat taps. bind
 * fails when the layout lacks any of these ids.
 */
package dhl.com.hydroelectricitymanager.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import dhl.com.hydroelectricitymanager.R;

public class MyFragment$$ViewBinder<T extends MyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string names the binding in the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.myName, "field 'myName'");
    target.myName = finder.castView(view, R.id.myName, "field 'myName'");
    view = finder.findRequiredView(source, R.id.myPhone, "field 'myPhone'");
    target.myPhone = finder.castView(view, R.id.myPhone, "field 'myPhone'");
    view = finder.findRequiredView(source, R.id.listCoupon, "field 'listCoupon'");
    target.listCoupon = finder.castView(view, R.id.listCoupon, "field 'listCoupon'");
    // myHeader is looked up only for its listener, so no field keeps it.
    view = finder.findRequiredView(source, R.id.myHeader, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every entry passes the tapped view, and onClick tells them apart by its id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mySetting, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myReservation, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myCollect, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myAddress, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myCoupon, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.myName = null;
    target.myPhone = null;
    // With listCoupon null, MyFragment.handleMessage ignores coupon replies that arrive late.
    target.listCoupon = null;
  }
}
