/*
 * Binds the guide screen's view pager and entry button fields from views found by id, with no
 * click handlers, and nulls both in unbind; a missing id makes findRequiredView fail the bind.
 */
package dhl.com.hydroelectricitymanager.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import dhl.com.hydroelectricitymanager.R;

public class ContainerGuideActivity$$ViewBinder<T extends ContainerGuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.splash_vp_banner_container, "field 'bannerPager'");
    target.bannerPager = finder.castView(view, R.id.splash_vp_banner_container, "field 'bannerPager'");
    view = finder.findRequiredView(source, R.id.splash_btn_entry, "field 'entryBtn'");
    target.entryBtn = finder.castView(view, R.id.splash_btn_entry, "field 'entryBtn'");
  }

  /**
   * Clearing the fields drops this binder's references once the activity unbinds.
   */
  @Override public void unbind(T target) {
    target.bannerPager = null;
    target.entryBtn = null;
  }
}
