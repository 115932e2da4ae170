/*
 * Binds FeatureListActivity's back button and list fields by id, and nulls both in unbind. The
 * back button gets a debouncing listener that hands the clicked view to the activity's onClick,
 * which switches on the view's id.
 */
package dhl.com.hydroelectricitymanager.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import dhl.com.hydroelectricitymanager.R;

public class FeatureListActivity$$ViewBinder<T extends FeatureListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names both the field and the onClick method for the error raised if
    // the id is missing.
    view = finder.findRequiredView(source, R.id.backLeftWhite, "field 'backLeftWhite' and method 'onClick'");
    target.backLeftWhite = finder.castView(view, R.id.backLeftWhite, "field 'backLeftWhite'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.featureList, "field 'featureList'");
    target.featureList = finder.castView(view, R.id.featureList, "field 'featureList'");
  }

  @Override public void unbind(T target) {
    target.backLeftWhite = null;
    target.featureList = null;
  }
}
