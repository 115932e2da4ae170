/*
 * bind fills the pager and the three tab fields and sends tab clicks to onClick; unbind clears
 * those four fields. ButterKnife.bind in BaseActivity.onCreate and ButterKnife.unbind in onDestroy
 * call them.
 */
package dhl.com.hydroelectricitymanager.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import dhl.com.hydroelectricitymanager.R;

public class ContainerActivity$$ViewBinder<T extends ContainerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if activity_container lacks the id, and castView throws if the view
    // is not a ViewPager.
    view = finder.findRequiredView(source, R.id.containerPager, "field 'containerPager'");
    target.containerPager = finder.castView(view, R.id.containerPager, "field 'containerPager'");
    view = finder.findRequiredView(source, R.id.tabHome, "field 'tabHome' and method 'onClick'");
    target.tabHome = finder.castView(view, R.id.tabHome, "field 'tabHome'");
    // Debounced: a second tap before the main thread's next pass is dropped, so one setCurrentItem
    // runs per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tabReservation, "field 'tabReservation' and method 'onClick'");
    target.tabReservation = finder.castView(view, R.id.tabReservation, "field 'tabReservation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tabMy, "field 'tabMy' and method 'onClick'");
    target.tabMy = finder.castView(view, R.id.tabMy, "field 'tabMy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clearing the fields lets the destroyed activity's views go; the click listeners stay on the
   * views themselves.
   */
  @Override public void unbind(T target) {
    target.containerPager = null;
    target.tabHome = null;
    target.tabReservation = null;
    target.tabMy = null;
  }
}
