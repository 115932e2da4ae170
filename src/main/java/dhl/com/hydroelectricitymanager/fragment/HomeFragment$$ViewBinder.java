/*
 * Wires HomeFragment's layout views into its fields and sends clicks on five of them to its
 * onClick(View). bind looks up each id in source through the Finder, casts the view into the
 * matching field and, for the clickable ones, sets a DebouncingOnClickListener that forwards the
 * clicked view. unbind clears the same six fields, so the fragment keeps no references to views
 * after teardown. Fragment code should only read these fields between bind and unbind.
 */
package dhl.com.hydroelectricitymanager.fragment;

import android.view.View;

import butterknife.ButterKnife;

import dhl.com.hydroelectricitymanager.R;

public class HomeFragment$$ViewBinder<T extends dhl.com.hydroelectricitymanager.fragment.HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names both the field and the click method, so a missing id produces
    // an error that points at what needed it.
    view = finder.findRequiredView(source, R.id.tvLocation, "field 'tvLocation' and method 'onClick'");
    target.tvLocation = finder.castView(view, R.id.tvLocation, "field 'tvLocation'");
    // The debouncing listener filters repeated clicks before doClick runs, and all five listeners
    // feed the same onClick, which tells them apart by view id.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hydroelectricManager, "field 'hydroelectricManager' and method 'onClick'");
    target.hydroelectricManager = finder.castView(view, R.id.hydroelectricManager, "field 'hydroelectricManager'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // The indicator container only receives dot views, so it gets a field but no click listener.
    view = finder.findRequiredView(source, R.id.homePointBanner, "field 'homePointBanner'");
    target.homePointBanner = finder.castView(view, R.id.homePointBanner, "field 'homePointBanner'");
    view = finder.findRequiredView(source, R.id.storeManager, "field 'storeManager' and method 'onClick'");
    target.storeManager = finder.castView(view, R.id.storeManager, "field 'storeManager'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.featureManager, "field 'featureManager' and method 'onClick'");
    target.featureManager = finder.castView(view, R.id.featureManager, "field 'featureManager'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.anniversaryManager, "field 'anniversaryManager' and method 'onClick'");
    target.anniversaryManager = finder.castView(view, R.id.anniversaryManager, "field 'anniversaryManager'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Each field set in bind is cleared here.
    target.tvLocation = null;
    target.hydroelectricManager = null;
    target.homePointBanner = null;
    target.storeManager = null;
    target.featureManager = null;
    target.anniversaryManager = null;
  }
}
