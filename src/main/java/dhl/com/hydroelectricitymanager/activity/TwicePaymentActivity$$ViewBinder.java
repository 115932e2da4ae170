/*
 * Binds the payment screen's views by id into the fields of a TwicePaymentActivity and wires two
 * of them to its onClick(View). findRequiredView fails with an error that quotes the description
 * string if an id is missing from the inflated layout. castView then assigns the view to the
 * field. unbind clears the same seven fields, so the activity holds no view references after it is
 * torn down.
 */
package dhl.com.hydroelectricitymanager.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import dhl.com.hydroelectricitymanager.R;

public class TwicePaymentActivity$$ViewBinder<T extends TwicePaymentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.backLeftWhite, "field 'backLeftWhite' and method 'onClick'");
    target.backLeftWhite = finder.castView(view, R.id.backLeftWhite, "field 'backLeftWhite'");
    // A DebouncingOnClickListener drops a click that arrives too soon after the last one, so a
    // quick double tap on back calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.twicePaymentListView, "field 'twicePaymentListView'");
    target.twicePaymentListView = finder.castView(view, R.id.twicePaymentListView, "field 'twicePaymentListView'");
    view = finder.findRequiredView(source, R.id.orderActualPay, "field 'orderActualPay'");
    target.orderActualPay = finder.castView(view, R.id.orderActualPay, "field 'orderActualPay'");
    view = finder.findRequiredView(source, R.id.aliPayment, "field 'aliPayment'");
    target.aliPayment = finder.castView(view, R.id.aliPayment, "field 'aliPayment'");
    view = finder.findRequiredView(source, R.id.weChatPayment, "field 'weChatPayment'");
    target.weChatPayment = finder.castView(view, R.id.weChatPayment, "field 'weChatPayment'");
    // Confirm shares the same onClick(View) as back; the activity tells the two apart by view id.
    view = finder.findRequiredView(source, R.id.confirmPayment, "field 'confirmPayment' and method 'onClick'");
    target.confirmPayment = finder.castView(view, R.id.confirmPayment, "field 'confirmPayment'");
    // Debouncing matters here because each confirm click can send a new charge request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button, "field 'button'");
    target.button = finder.castView(view, R.id.button, "field 'button'");
  }
  @Override
  public void unbind(T target) {
    target.backLeftWhite = null;
    target.twicePaymentListView = null;
    target.orderActualPay = null;
    target.aliPayment = null;
    target.weChatPayment = null;
    target.confirmPayment = null;
    target.button = null;
  }
}
