/*
 * Binds the bannerReservation image and the waterServiceList list into HydroelectricityFragment's
 * banner and serviceListView fields. A debounced click on the banner calls the fragment's
 * no-argument onClick, and unbind clears both fields.
 */
package dhl.com.hydroelectricitymanager.fragment;

import android.view.View;

import butterknife.ButterKnife;

import dhl.com.hydroelectricitymanager.R;

public class HydroelectricityFragment$$ViewBinder<T extends dhl.com.hydroelectricitymanager.fragment.HydroelectricityFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bannerReservation, "field 'banner' and method 'onClick'");
    target.banner = finder.castView(view, R.id.bannerReservation, "field 'banner'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        // The clicked view is not passed on because the target's onClick takes no parameters.
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.waterServiceList, "field 'serviceListView'");
    target.serviceListView = finder.castView(view, R.id.waterServiceList, "field 'serviceListView'");
  }

  @Override
  public void unbind(T target) {
    target.banner = null;
    target.serviceListView = null;
  }
}
