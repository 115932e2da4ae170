/*
 * Binds tvTitle and listProject into a TwiceProjectActivity and routes debounced clicks on the
 * title to its onClick(). That method takes no argument, so the clicked view is not passed on.
 * unbind nulls both fields.
 */
package dhl.com.hydroelectricitymanager.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import dhl.com.hydroelectricitymanager.R;

public class TwiceProjectActivity$$ViewBinder<T extends TwiceProjectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle' and method 'onClick'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.listProject, "field 'listProject'");
    target.listProject = finder.castView(view, R.id.listProject, "field 'listProject'");
  }
  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.listProject = null;
  }
}
