/*
 * Binds the two tab views of SelectServiceWayFragment to its fields and sends taps on them and on
 * filterPlumber to its onClick(View), each through a listener that drops rapid repeat taps.
 */
package dhl.com.hydroelectricitymanager.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import dhl.com.hydroelectricitymanager.R;

public class SelectServiceWayFragment$$ViewBinder<T extends SelectServiceWayFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the listener.
    view = finder.findRequiredView(source, R.id.tabProject, "field 'tabProject' and method 'onClick'");
    target.tabProject = finder.castView(view, R.id.tabProject, "field 'tabProject'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tabStaff, "field 'tabStaff' and method 'onClick'");
    target.tabStaff = finder.castView(view, R.id.tabStaff, "field 'tabStaff'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // filterPlumber gets only a listener, so no field keeps it.
    view = finder.findRequiredView(source, R.id.filterPlumber, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The tab fields are cleared; the listeners stay on the views.
    target.tabProject = null;
    target.tabStaff = null;
  }
}
