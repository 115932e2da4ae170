/*
 * Wires the widget fields of ChooseAddressActivity to views found by id in the given source, and
 * releases them again. bind casts each found view to its field's type. It gives the back button a
 * debouncing click listener that calls the activity's no-argument onClick. unbind sets all four
 * fields back to null.
 */
package dhl.com.hydroelectricitymanager.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import dhl.com.hydroelectricitymanager.R;

public class ChooseAddressActivity$$ViewBinder<T extends ChooseAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the id is absent, findRequiredView fails the whole bind, and the description string names
    // the field and method in that error.
    view = finder.findRequiredView(source, R.id.backLeftWhite, "field 'backLeftWhite' and method 'onClick'");
    target.backLeftWhite = finder.castView(view, R.id.backLeftWhite, "field 'backLeftWhite'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tvSearch, "field 'tvSearch'");
    target.tvSearch = finder.castView(view, R.id.tvSearch, "field 'tvSearch'");
    view = finder.findRequiredView(source, R.id.inputSearchAddress, "field 'inputSearchAddress'");
    target.inputSearchAddress = finder.castView(view, R.id.inputSearchAddress, "field 'inputSearchAddress'");
    view = finder.findRequiredView(source, R.id.listSearch, "field 'listSearch'");
    target.listSearch = finder.castView(view, R.id.listSearch, "field 'listSearch'");
  }

  @Override public void unbind(T target) {
    target.backLeftWhite = null;
    target.tvSearch = null;
    target.inputSearchAddress = null;
    target.listSearch = null;
  }
}
