/*
 * Connects views from a layout source to a MyReservationActivity's fields and click handler: bind
 * looks up each required view by id, casts it into the matching field, and gives the back arrow
 * and the title debounced listeners that forward to the activity's onClick; unbind sets the four
 * fields back to null.
 */
package dhl.com.hydroelectricitymanager.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import dhl.com.hydroelectricitymanager.R;

public class MyReservationActivity$$ViewBinder<T extends MyReservationActivity> implements ButterKnife.ViewBinder<T> {
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listMyReservation, "field 'listMyReservation'");
    target.listMyReservation = finder.castView(view, R.id.listMyReservation, "field 'listMyReservation'");
    view = finder.findRequiredView(source, R.id.imgReservation, "field 'imgReservation'");
    target.imgReservation = finder.castView(view, R.id.imgReservation, "field 'imgReservation'");
    // One lookup of backLeftWhite serves both the backLeft field and the click listener.
    view = finder.findRequiredView(source, R.id.backLeftWhite, "field 'backLeft' and method 'onClick'");
    target.backLeft = finder.castView(view, R.id.backLeftWhite, "field 'backLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.noReservation, "field 'noReservation'");
    target.noReservation = finder.castView(view, R.id.noReservation, "field 'noReservation'");
    // tvTitle is looked up only for its listener; no field holds it, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.tvTitle, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  public void unbind(T target) {
    target.listMyReservation = null;
    target.imgReservation = null;
    target.backLeft = null;
    target.noReservation = null;
  }
}
