/*
 * Each lookup fails with an error naming the quoted member if its id is absent from the layout.
 * Every listener is a debouncing one, so a click that arrives before the previous one has been
 * handled is dropped. All three listeners call the same onClick, which tells them apart by view
 * id.
 */
package dhl.com.hydroelectricitymanager.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import dhl.com.hydroelectricitymanager.R;

/**
 * Binds the two tabs and routes clicks on them and on the back control to onClick.
 */
public class FeatureServiceHomeActivity$$ViewBinder<T extends FeatureServiceHomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The tab is both stored in a field and given a listener, which is why its lookup description
    // names both.
    view = finder.findRequiredView(source, R.id.featureServiceTab, "field 'featureServiceTab' and method 'onClick'");
    target.featureServiceTab = finder.castView(view, R.id.featureServiceTab, "field 'featureServiceTab'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.myFeatureServiceTab, "field 'myFeatureServiceTab' and method 'onClick'");
    target.myFeatureServiceTab = finder.castView(view, R.id.myFeatureServiceTab, "field 'myFeatureServiceTab'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.backLeftWhite, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * The listeners set in bind are left in place; only the fields are nulled.
   */
  @Override public void unbind(T target) {
    target.featureServiceTab = null;
    target.myFeatureServiceTab = null;
  }
}
