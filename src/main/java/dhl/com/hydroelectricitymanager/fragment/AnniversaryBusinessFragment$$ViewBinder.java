/*
 * Binds the fragment's gridView field to the view with id R.id.gridView found in source. unbind
 * sets the field back to null, so fragment code that runs later sees null there.
 */
package dhl.com.hydroelectricitymanager.fragment;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import dhl.com.hydroelectricitymanager.R;

public class AnniversaryBusinessFragment$$ViewBinder<T extends dhl.com.hydroelectricitymanager.fragment.AnniversaryBusinessFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, citing this description, when the layout lacks R.id.gridView.
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
  }

  @Override
  public void unbind(T target) {
    target.gridView = null;
  }
}
