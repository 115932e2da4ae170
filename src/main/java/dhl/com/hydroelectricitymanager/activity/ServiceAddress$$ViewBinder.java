/*
 * Connects a ServiceAddress screen's views to its fields: bind looks up five required views by id,
 * casts each into its field, and sends clicks on three of them to the single onClick method, while
 * unbind sets the same five fields back to null. ServiceAddress.handleMessage checks addressList
 * for null, so clearing it here is what lets late replies be ignored.
 */
package dhl.com.hydroelectricitymanager.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import dhl.com.hydroelectricitymanager.R;

public class ServiceAddress$$ViewBinder<T extends ServiceAddress> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method, so a layout without this id is reported
    // with that name.
    view = finder.findRequiredView(source, R.id.addressTitle, "field 'addressTitle' and method 'onClick'");
    target.addressTitle = finder.castView(view, R.id.addressTitle, "field 'addressTitle'");
    // The debouncing listener suppresses rapid repeated clicks, so one tap triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.backLeftWhite, "field 'backLeft' and method 'onClick'");
    target.backLeft = finder.castView(view, R.id.backLeftWhite, "field 'backLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.addAddress, "field 'addAddress' and method 'onClick'");
    target.addAddress = finder.castView(view, R.id.addAddress, "field 'addAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // addressList and noAddress get no listener here; the activity sets the list's item click
    // itself, and only when picking an address.
    view = finder.findRequiredView(source, R.id.addressList, "field 'addressList'");
    target.addressList = finder.castView(view, R.id.addressList, "field 'addressList'");
    view = finder.findRequiredView(source, R.id.noAddress, "field 'noAddress'");
    target.noAddress = finder.castView(view, R.id.noAddress, "field 'noAddress'");
  }

  /**
   * Once this runs, addressList is null and handleMessage drops any message that still arrives.
   */
  @Override public void unbind(T target) {
    target.addressTitle = null;
    target.backLeft = null;
    target.addAddress = null;
    target.addressList = null;
    target.noAddress = null;
  }
}
