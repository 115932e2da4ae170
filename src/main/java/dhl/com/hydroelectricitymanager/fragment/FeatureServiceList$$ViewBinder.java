/*
 * Wires FeatureServiceList's views. bind looks up the service list and the empty-state layout by
 * id and stores them in the fragment's fields, failing if either id is missing. unbind sets both
 * back to null, which the fragment's handleMessage checks before touching them.
 */
package dhl.com.hydroelectricitymanager.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import dhl.com.hydroelectricitymanager.R;

public class FeatureServiceList$$ViewBinder<T extends dhl.com.hydroelectricitymanager.fragment.FeatureServiceList> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listFeature, "field 'listFeature'");
    target.listFeature = finder.castView(view, R.id.listFeature, "field 'listFeature'");
    view = finder.findRequiredView(source, R.id.noReservation, "field 'noReservation'");
    target.noReservation = finder.castView(view, R.id.noReservation, "field 'noReservation'");
  }

  @Override public void unbind(T target) {
    target.listFeature = null;
    target.noReservation = null;
  }
}
