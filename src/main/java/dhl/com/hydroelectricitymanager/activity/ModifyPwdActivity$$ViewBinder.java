/*
 * Connects the views of ModifyPwdActivity's layout to its fields and sends taps on the back arrow,
 * the confirm button and the title to the activity's single onClick method. bind needs the layout
 * to be in place already, and unbind drops the field references afterwards.
 */
package dhl.com.hydroelectricitymanager.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import dhl.com.hydroelectricitymanager.R;

public class ModifyPwdActivity$$ViewBinder<T extends ModifyPwdActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call looks the id up in source and throws if it is absent, naming the
   * field or method from the given text; castView then returns the view as the field's declared
   * type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.backLeftWhite, "field 'backLeftWhite' and method 'onClick'");
    target.backLeftWhite = finder.castView(view, R.id.backLeftWhite, "field 'backLeftWhite'");
    // The debouncing listener drops a tap that arrives before the previous one has been handled,
    // so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.inputOldPwd, "field 'inputOldPwd'");
    target.inputOldPwd = finder.castView(view, R.id.inputOldPwd, "field 'inputOldPwd'");
    view = finder.findRequiredView(source, R.id.inputNewPwd, "field 'inputNewPwd'");
    target.inputNewPwd = finder.castView(view, R.id.inputNewPwd, "field 'inputNewPwd'");
    view = finder.findRequiredView(source, R.id.reInputNewPwd, "field 'reInputNewPwd'");
    target.reInputNewPwd = finder.castView(view, R.id.reInputNewPwd, "field 'reInputNewPwd'");
    view = finder.findRequiredView(source, R.id.btnCertain, "field 'btnCertain' and method 'onClick'");
    target.btnCertain = finder.castView(view, R.id.btnCertain, "field 'btnCertain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
    // titlePwd has no field in the activity, only a click listener.
    view = finder.findRequiredView(source, R.id.titlePwd, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared here; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.backLeftWhite = null;
    target.inputOldPwd = null;
    target.inputNewPwd = null;
    target.reInputNewPwd = null;
    target.btnCertain = null;
    target.rootView = null;
  }
}
