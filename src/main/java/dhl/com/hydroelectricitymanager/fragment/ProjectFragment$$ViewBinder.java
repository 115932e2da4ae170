/*
 * Binds ProjectFragment's listProject field to the ListView with id R.id.listStaff, and clears it
 * on unbind so the fragment keeps no view reference afterward.
 */
package dhl.com.hydroelectricitymanager.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import dhl.com.hydroelectricitymanager.R;

public class ProjectFragment$$ViewBinder<T extends ProjectFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only labels the error ButterKnife raises when this required view is
    // missing.
    view = (View) finder.findRequiredView(source, R.id.listStaff, "field 'listProject'");
    target.listProject = (ListView) finder.castView(view, R.id.listStaff, "field 'listProject'");
  }

  @Override
  public void unbind(T target) {
    target.listProject = null;
  }
}
