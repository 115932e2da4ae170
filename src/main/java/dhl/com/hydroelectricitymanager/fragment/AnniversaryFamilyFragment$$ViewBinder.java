/*
 * Binds the fragment's gridView field to the view with id R.id.gridView in source. unbind nulls
 * the field, which is why the fragment checks gridView before using it.
 */
package dhl.com.hydroelectricitymanager.fragment;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import dhl.com.hydroelectricitymanager.R;

public class AnniversaryFamilyFragment$$ViewBinder<T extends AnniversaryFamilyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Lookup fails with this description if the layout has no R.id.gridView.
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
  }

  @Override
  public void unbind(T target) {
    target.gridView = null;
  }
}
