/*
 * Called through ButterKnife.bind in BaseActivity.onCreate and ButterKnife.unbind in onDestroy,
 * with the activity as target and source.
 */
package dhl.com.hydroelectricitymanager.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import dhl.com.hydroelectricitymanager.R;

/**
 * Binds the item views and routes clicks on the select button and the back control to onClick.
 */
public class FeatureSelectServiceActivity$$ViewBinder<T extends FeatureSelectServiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if activity_feature_select_service lacks the id, and castView throws
    // if the view is not of the field's type, here ImageView.
    view = finder.findRequiredView(source, R.id.featureServicePicture, "field 'featureServicePicture'");
    target.featureServicePicture = finder.castView(view, R.id.featureServicePicture, "field 'featureServicePicture'");
    view = finder.findRequiredView(source, R.id.featureServiceItem, "field 'featureServiceItem'");
    target.featureServiceItem = finder.castView(view, R.id.featureServiceItem, "field 'featureServiceItem'");
    view = finder.findRequiredView(source, R.id.featureServicePrice, "field 'featureServicePrice'");
    target.featureServicePrice = finder.castView(view, R.id.featureServicePrice, "field 'featureServicePrice'");
    // The select button has no field, only a handler, so unbind does not touch it.
    view = finder.findRequiredView(source, R.id.featureServiceSelect, "method 'onClick'");
    // Debounced: a second tap before the main thread's next pass is dropped, so one tap opens one
    // quantity dialog.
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
   * Clears the three bound fields; the two handlers stay on their views.
   */
  @Override public void unbind(T target) {
    target.featureServicePicture = null;
    target.featureServiceItem = null;
    target.featureServicePrice = null;
  }
}
