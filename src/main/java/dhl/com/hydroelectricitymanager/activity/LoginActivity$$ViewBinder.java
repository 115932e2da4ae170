/*
 * Attaches LoginActivity's phone and password inputs and sends clicks on the title and the login
 * button to its onClick. Each lookup fails with an error naming the quoted member when the id is
 * missing. unbind clears only the two input fields and leaves both click listeners set.
 */
package dhl.com.hydroelectricitymanager.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import dhl.com.hydroelectricitymanager.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.inputPhone, "field 'inputPhone'");
    target.inputPhone = finder.castView(view, R.id.inputPhone, "field 'inputPhone'");
    view = finder.findRequiredView(source, R.id.inputPwd, "field 'inputPwd'");
    target.inputPwd = finder.castView(view, R.id.inputPwd, "field 'inputPwd'");
    // The title has no field; it is wired only for clicks, which the activity treats as going
    // back.
    view = finder.findRequiredView(source, R.id.tvTitle, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnLogin, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.inputPhone = null;
    target.inputPwd = null;
  }
}
