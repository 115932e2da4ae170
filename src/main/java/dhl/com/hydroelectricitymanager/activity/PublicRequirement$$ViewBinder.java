/*
 * Attaches PublicRequirement's project and price labels, its description input, and the service
 * time and address views, and routes clicks on five views to its onClick. Lookups fail with an
 * error naming the quoted member when an id is missing. The time and address views serve twice: as
 * fields the activity writes text and errors into, and as click targets that open the pickers.
 */
package dhl.com.hydroelectricitymanager.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import dhl.com.hydroelectricitymanager.R;

public class PublicRequirement$$ViewBinder<T extends PublicRequirement> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.requirementProject, "field 'requirementProject'");
    target.requirementProject = finder.castView(view, R.id.requirementProject, "field 'requirementProject'");
    view = finder.findRequiredView(source, R.id.requirementPrice, "field 'requirementPrice'");
    target.requirementPrice = finder.castView(view, R.id.requirementPrice, "field 'requirementPrice'");
    view = finder.findRequiredView(source, R.id.inputDescription, "field 'inputDescription'");
    target.inputDescription = finder.castView(view, R.id.inputDescription, "field 'inputDescription'");
    view = finder.findRequiredView(source, R.id.selectedServiceTime, "field 'mServiceTimeView' and method 'onClick'");
    target.mServiceTimeView = finder.castView(view, R.id.selectedServiceTime, "field 'mServiceTimeView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.selectedServiceAddress, "field 'mServiceAddressView' and method 'onClick'");
    target.mServiceAddressView = finder.castView(view, R.id.selectedServiceAddress, "field 'mServiceAddressView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title, the charge-detail link and the publish button have no fields; they are wired only
    // for clicks.
    view = finder.findRequiredView(source, R.id.tvTitle, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.chargeDetail, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // All five listeners are debouncing ones, so a second tap that arrives before the first has
    // been handled is dropped.
    view = finder.findRequiredView(source, R.id.btnPublish, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the five fields are cleared; the click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.requirementProject = null;
    target.requirementPrice = null;
    target.inputDescription = null;
    target.mServiceTimeView = null;
    target.mServiceAddressView = null;
  }
}
