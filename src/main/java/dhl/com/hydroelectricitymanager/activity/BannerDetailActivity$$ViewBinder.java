/*
 * ButterKnife.bind in BaseActivity.onCreate calls bind to fill bannerWebView and make the title
 * view a back control; unbind clears the one field.
 */
package dhl.com.hydroelectricitymanager.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import dhl.com.hydroelectricitymanager.R;

public class BannerDetailActivity$$ViewBinder<T extends BannerDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bannerWebView, "field 'bannerWebView'");
    target.bannerWebView = finder.castView(view, R.id.bannerWebView, "field 'bannerWebView'");
    // tvTitle gets only a handler, not a field, and calls the no-argument onClick, which needs no
    // view id to branch on.
    view = finder.findRequiredView(source, R.id.tvTitle, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.bannerWebView = null;
  }
}
