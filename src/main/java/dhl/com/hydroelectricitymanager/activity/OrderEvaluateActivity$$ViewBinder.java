/*
 * Binds the evaluation screen's views into an OrderEvaluateActivity and clears them again on
 * unbind. bind looks up each id with findRequiredView, which fails when the view is absent from
 * the layout, casts it to the field's type and stores it. Two views, the back control and the
 * commit button, forward clicks to the target's single onClick. unbind nulls exactly the seven
 * fields that bind assigns.
 */
package dhl.com.hydroelectricitymanager.activity;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import dhl.com.hydroelectricitymanager.R;

public class OrderEvaluateActivity$$ViewBinder<T extends OrderEvaluateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names both the field and the method, because this view is stored and
    // also given a click listener.
    view = finder.findRequiredView(source, R.id.backLeftWhite, "field 'backLeftWhite' and method 'onClick'");
    target.backLeftWhite = finder.castView(view, R.id.backLeftWhite, "field 'backLeftWhite'");
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap reaches onClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.maintenanceProblem, "field 'maintenanceProblem'");
    target.maintenanceProblem = finder.castView(view, R.id.maintenanceProblem, "field 'maintenanceProblem'");
    view = finder.findRequiredView(source, R.id.maintenanceTime, "field 'maintenanceTime'");
    target.maintenanceTime = finder.castView(view, R.id.maintenanceTime, "field 'maintenanceTime'");
    view = finder.findRequiredView(source, R.id.maintenanceAddress, "field 'maintenanceAddress'");
    target.maintenanceAddress = finder.castView(view, R.id.maintenanceAddress, "field 'maintenanceAddress'");
    view = finder.findRequiredView(source, R.id.attitudeGrade, "field 'attitudeGrade'");
    target.attitudeGrade = finder.castView(view, R.id.attitudeGrade, "field 'attitudeGrade'");
    view = finder.findRequiredView(source, R.id.onTimeGrade, "field 'onTimeGrade'");
    target.onTimeGrade = finder.castView(view, R.id.onTimeGrade, "field 'onTimeGrade'");
    view = finder.findRequiredView(source, R.id.skillGrade, "field 'skillGrade'");
    target.skillGrade = finder.castView(view, R.id.skillGrade, "field 'skillGrade'");
    // The commit button is not held in a field, so it only gets a listener and unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.commitEvaluate, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The listeners set in bind stay on the views; only the target's field references are dropped
   * here.
   */
  @Override public void unbind(T target) {
    target.backLeftWhite = null;
    target.maintenanceProblem = null;
    target.maintenanceTime = null;
    target.maintenanceAddress = null;
    target.attitudeGrade = null;
    target.onTimeGrade = null;
    target.skillGrade = null;
  }
}
