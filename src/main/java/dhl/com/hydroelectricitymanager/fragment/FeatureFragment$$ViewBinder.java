/*
 * Wires FeatureFragment's views once its layout exists. bind looks up the banner image and the
 * feature list by id, stores them in the fragment's fields, and routes banner clicks to the
 * fragment's onClick. unbind clears both fields so the destroyed views are no longer referenced.
 */
package dhl.com.hydroelectricitymanager.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import dhl.com.hydroelectricitymanager.R;

public class FeatureFragment$$ViewBinder<T extends dhl.com.hydroelectricitymanager.fragment.FeatureFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bannerReservation, "field 'bannerReservation' and method 'onClick'");
    target.bannerReservation = finder.castView(view, R.id.bannerReservation, "field 'bannerReservation'");
    // DebouncingOnClickListener ignores a click that arrives right after another, so one quick
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.featureList, "field 'featureList'");
    target.featureList = finder.castView(view, R.id.featureList, "field 'featureList'");
  }

  @Override public void unbind(T target) {
    target.bannerReservation = null;
    target.featureList = null;
  }
}
