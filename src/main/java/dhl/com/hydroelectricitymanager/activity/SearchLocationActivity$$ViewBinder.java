/*
 * Attaches SearchLocationActivity's search input and location list and hooks the title to its
 * onClick. That onClick takes no view argument, so the listener calls it without one. A missing id
 * makes the lookup fail with an error naming the quoted member. unbind clears the two fields and
 * leaves the title's listener set.
 */
package dhl.com.hydroelectricitymanager.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import dhl.com.hydroelectricitymanager.R;

public class SearchLocationActivity$$ViewBinder<T extends SearchLocationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.inputSearchLocation, "field 'inputSearchLocation'");
    target.inputSearchLocation = finder.castView(view, R.id.inputSearchLocation, "field 'inputSearchLocation'");
    view = finder.findRequiredView(source, R.id.listLocation, "field 'listLocation'");
    target.listLocation = finder.castView(view, R.id.listLocation, "field 'listLocation'");
    view = finder.findRequiredView(source, R.id.tvTitle, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.inputSearchLocation = null;
    target.listLocation = null;
  }
}
