/*
 * Binds UserSettingActivity's layout views to its fields and sends their clicks to its single
 * onClick method, so the activity needs no findViewById calls. bind looks up each id in the given
 * source and fails if a required view is absent. It stores four of the views in the target's
 * fields and attaches a debouncing listener to six clickable views. unbind clears only those four
 * fields; the listeners stay on the views.
 */
package dhl.com.hydroelectricitymanager.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import dhl.com.hydroelectricitymanager.R;

public class UserSettingActivity$$ViewBinder<T extends UserSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only in the error raised when the id is missing from the
    // source.
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.backLeftWhite, "field 'backLeftWhite' and method 'onClick'");
    target.backLeftWhite = finder.castView(view, R.id.backLeftWhite, "field 'backLeftWhite'");
    // DebouncingOnClickListener suppresses rapid repeat clicks and then passes the view to
    // doClick, so the activity tells the buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The layout id name fills the field nickname; the two names differ, so renaming either side
    // must keep this pairing.
    view = finder.findRequiredView(source, R.id.name, "field 'nickname'");
    target.nickname = finder.castView(view, R.id.name, "field 'nickname'");
    view = finder.findRequiredView(source, R.id.loginOut, "field 'btExit' and method 'onClick'");
    target.btExit = finder.castView(view, R.id.loginOut, "field 'btExit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // entryAvatar, nameBackRight, pwdBackRight and titleSetting get listeners but no field,
    // because the activity only reacts to their clicks.
    view = finder.findRequiredView(source, R.id.entryAvatar, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.nameBackRight, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pwdBackRight, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.titleSetting, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.rootView = null;
    target.backLeftWhite = null;
    target.nickname = null;
    target.btExit = null;
  }
}
