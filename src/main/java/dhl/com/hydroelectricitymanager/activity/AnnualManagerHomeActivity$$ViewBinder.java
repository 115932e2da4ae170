/*
 * ButterKnife.bind in BaseActivity.onCreate calls bind with the activity as both target and
 * source, and ButterKnife.unbind in onDestroy calls unbind.
 */
package dhl.com.hydroelectricitymanager.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import dhl.com.hydroelectricitymanager.R;

/**
 * Binds the two tabs and routes clicks on them and on the back control to onClick.
 */
public class AnnualManagerHomeActivity$$ViewBinder<T extends AnnualManagerHomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if activity_annual_manager_home lacks the id; each tab view is both
    // a field and a click source.
    view = finder.findRequiredView(source, R.id.annualServiceTab, "field 'annualServiceTab' and method 'onClick'");
    target.annualServiceTab = finder.castView(view, R.id.annualServiceTab, "field 'annualServiceTab'");
    // Debounced, so two taps on a tab before the main thread's next pass reach onClick once and
    // commit one fragment swap.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.myAnnualServiceTab, "field 'myAnnualServiceTab' and method 'onClick'");
    target.myAnnualServiceTab = finder.castView(view, R.id.myAnnualServiceTab, "field 'myAnnualServiceTab'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The back control gets only a handler, so unbind has nothing of it to clear.
    view = finder.findRequiredView(source, R.id.backLeftWhite, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.annualServiceTab = null;
    target.myAnnualServiceTab = null;
  }
}
