/*
 * Attaches FeatureServiceDetailActivity's seven order-detail text views and its back control. bind
 * looks each view up by id in source, casts it into the matching target field, and hooks
 * backLeftWhite to target.onClick. unbind clears the seven fields again, so the activity can reach
 * the views through its fields only between the two calls.
 */
package dhl.com.hydroelectricitymanager.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import dhl.com.hydroelectricitymanager.R;

/**
 * Binds the order's text views and routes back-control clicks to onClick.
 */
public class FeatureServiceDetailActivity$$ViewBinder<T extends FeatureServiceDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent, so every
    // one of these ids has to exist in the bound layout; castView then puts the view into the
    // field's declared type.
    view = finder.findRequiredView(source, R.id.featureDetailItem, "field 'featureDetailItem'");
    target.featureDetailItem = finder.castView(view, R.id.featureDetailItem, "field 'featureDetailItem'");
    view = finder.findRequiredView(source, R.id.featureDetailState, "field 'featureDetailState'");
    target.featureDetailState = finder.castView(view, R.id.featureDetailState, "field 'featureDetailState'");
    view = finder.findRequiredView(source, R.id.featureDetailNumber, "field 'featureDetailNumber'");
    target.featureDetailNumber = finder.castView(view, R.id.featureDetailNumber, "field 'featureDetailNumber'");
    view = finder.findRequiredView(source, R.id.featureDetailUnitPrice, "field 'featureDetailUnitPrice'");
    target.featureDetailUnitPrice = finder.castView(view, R.id.featureDetailUnitPrice, "field 'featureDetailUnitPrice'");
    view = finder.findRequiredView(source, R.id.featureDetailTotal, "field 'featureDetailTotal'");
    target.featureDetailTotal = finder.castView(view, R.id.featureDetailTotal, "field 'featureDetailTotal'");
    view = finder.findRequiredView(source, R.id.featureDetailAddress, "field 'featureDetailAddress'");
    target.featureDetailAddress = finder.castView(view, R.id.featureDetailAddress, "field 'featureDetailAddress'");
    view = finder.findRequiredView(source, R.id.featureDetailTime, "field 'featureDetailTime'");
    target.featureDetailTime = finder.castView(view, R.id.featureDetailTime, "field 'featureDetailTime'");
    // The back control has no field, so only its click is wired. The debouncing listener drops
    // another click that arrives before the main thread has finished handling the first.
    view = finder.findRequiredView(source, R.id.backLeftWhite, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fields are cleared; the back control keeps its listener, which still points at
   * target.
   */
  @Override public void unbind(T target) {
    target.featureDetailItem = null;
    target.featureDetailState = null;
    target.featureDetailNumber = null;
    target.featureDetailUnitPrice = null;
    target.featureDetailTotal = null;
    target.featureDetailAddress = null;
    target.featureDetailTime = null;
  }
}
