/*
 * Connects the home fragment's layout to its fields and click handler. bind looks up each required
 * view in source, casts it into the matching field of target, and attaches click listeners. unbind
 * sets those same fields back to null.
 */
package dhl.com.hydroelectricitymanager.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import dhl.com.hydroelectricitymanager.R;

/**
 * T is bounded by HomePageFragment so bind can write that fragment's package-private fields and
 * call its onClick directly.
 */
public class HomePageFragment$$ViewBinder<T extends HomePageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only in the error raised when the view is missing. It names
    // both the field and the method because this one view fills tvLocation and also forwards its
    // clicks.
    view = finder.findRequiredView(source, R.id.tvLocation, "field 'tvLocation' and method 'onClick'");
    target.tvLocation = finder.castView(view, R.id.tvLocation, "field 'tvLocation'");
    // DebouncingOnClickListener drops a click that arrives straight after another, then hands the
    // clicked view to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.homePointBanner, "field 'homePointBanner'");
    target.homePointBanner = finder.castView(view, R.id.homePointBanner, "field 'homePointBanner'");
    view = finder.findRequiredView(source, R.id.home_menu_grid, "field 'mMenuGridView'");
    target.mMenuGridView = finder.castView(view, R.id.home_menu_grid, "field 'mMenuGridView'");
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    // No cast is needed because rootView is declared as a plain View.
    target.rootView = view;
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progress_bar, "field 'mProgressBar'");
    // scanPayment has no field, only a click binding, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.scanPayment, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears exactly the five fields set in bind, so a destroyed view is not held through the
   * fragment.
   */
  @Override
  public void unbind(T target) {
    target.tvLocation = null;
    target.homePointBanner = null;
    target.mMenuGridView = null;
    target.rootView = null;
    target.mProgressBar = null;
  }
}
