/*
 * Connects StaffFragment's listStaff field to its view: bind finds the required R.id.listStaff
 * view in source and casts it into that field, and unbind sets the field back to null.
 */
package dhl.com.hydroelectricitymanager.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import dhl.com.hydroelectricitymanager.R;

public class StaffFragment$$ViewBinder<T extends StaffFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listStaff, "field 'listStaff'");
    target.listStaff = finder.castView(view, R.id.listStaff, "field 'listStaff'");
  }

  @Override public void unbind(T target) {
    target.listStaff = null;
  }
}
