/*
 * ButterKnife.bind in BaseActivity.onCreate runs bind once the layout is set, filling the
 * activity's @Bind fields from source, and ButterKnife.unbind in onDestroy runs unbind. Both must
 * name the same fields as the activity's annotations.
 */
package dhl.com.hydroelectricitymanager.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import dhl.com.hydroelectricitymanager.R;

/**
 * Binds the package views and routes clicks on the buy button and the back control to onClick.
 * AnnualBusinessServiceActivity has no binder of its own and is bound by this one.
 */
public class AnnualFamilyServiceActivity$$ViewBinder<T extends AnnualFamilyServiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks the id, so activity_annual_service_detail must
    // hold every view named here; castView throws if the view is not of the field's type.
    view = finder.findRequiredView(source, R.id.annualServicePicture, "field 'annualServicePicture'");
    target.annualServicePicture = finder.castView(view, R.id.annualServicePicture, "field 'annualServicePicture'");
    view = finder.findRequiredView(source, R.id.annualServiceTitle, "field 'annualServiceTitle'");
    target.annualServiceTitle = finder.castView(view, R.id.annualServiceTitle, "field 'annualServiceTitle'");
    view = finder.findRequiredView(source, R.id.annualServiceClassify, "field 'annualServiceClassify'");
    target.annualServiceClassify = finder.castView(view, R.id.annualServiceClassify, "field 'annualServiceClassify'");
    view = finder.findRequiredView(source, R.id.annualServicePrice, "field 'annualServicePrice'");
    target.annualServicePrice = finder.castView(view, R.id.annualServicePrice, "field 'annualServicePrice'");
    view = finder.findRequiredView(source, R.id.annualServiceState, "field 'annualServiceState'");
    target.annualServiceState = finder.castView(view, R.id.annualServiceState, "field 'annualServiceState'");
    // One lookup serves both the field and the click handler.
    view = finder.findRequiredView(source, R.id.annualServiceBuy, "field 'annualServiceBuy' and method 'onClick'");
    target.annualServiceBuy = finder.castView(view, R.id.annualServiceBuy, "field 'annualServiceBuy'");
    // The debouncing listener drops further clicks until its re-enable runs on the main thread, so
    // a quick double tap on buy reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The back control has only a handler and no field, so unbind leaves it alone.
    view = finder.findRequiredView(source, R.id.backLeftWhite, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.annualServicePicture = null;
    target.annualServiceTitle = null;
    target.annualServiceClassify = null;
    target.annualServicePrice = null;
    target.annualServiceState = null;
    target.annualServiceBuy = null;
  }
}
