/*
 * Binds FilterPlumberActivity's title, filter type label and bottom sheet container fields, and
 * routes clicks from five views to the activity's single onClick(View). tvTitle and filterType are
 * stored as fields and given click listeners. The three filter option views only get listeners and
 * are not kept. unbind nulls the three stored fields.
 */
package dhl.com.hydroelectricitymanager.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import dhl.com.hydroelectricitymanager.R;

public class FilterPlumberActivity$$ViewBinder<T extends FilterPlumberActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle' and method 'onClick'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    // Each listener is a DebouncingOnClickListener that passes the clicked view, so onClick tells
    // the sources apart by view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.filterType, "field 'filterType' and method 'onClick'");
    target.filterType = finder.castView(view, R.id.filterType, "field 'filterType'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The container is bound without a listener, and the activity wraps it in a
    // BottomSheetBehavior.
    view = finder.findRequiredView(source, R.id.filter_container_data, "field 'filterContainer'");
    target.filterContainer = finder.castView(view, R.id.filter_container_data, "field 'filterContainer'");
    // These option views are looked up only to attach listeners, yet findRequiredView still fails
    // the bind if one is absent from the layout.
    view = finder.findRequiredView(source, R.id.filterFirst, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.filterSecond, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.filterThird, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.filterType = null;
    target.filterContainer = null;
  }
}
