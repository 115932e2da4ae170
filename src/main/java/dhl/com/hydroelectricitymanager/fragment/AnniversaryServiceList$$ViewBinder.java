/*
 * Connects AnniversaryServiceList's list and empty-state views to their ids in source. The
 * fragment calls ButterKnife.unbind from onDestroyView, and that runs unbind, which nulls both
 * fields. handleMessage's null checks depend on this.
 */
package dhl.com.hydroelectricitymanager.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import dhl.com.hydroelectricitymanager.R;

public class AnniversaryServiceList$$ViewBinder<T extends dhl.com.hydroelectricitymanager.fragment.AnniversaryServiceList> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both views are required; a layout missing either id fails here with the given description.
    view = finder.findRequiredView(source, R.id.listAnnual, "field 'listAnnual'");
    target.listAnnual = finder.castView(view, R.id.listAnnual, "field 'listAnnual'");
    view = finder.findRequiredView(source, R.id.noReservation, "field 'noReservation'");
    target.noReservation = finder.castView(view, R.id.noReservation, "field 'noReservation'");
  }

  @Override
  public void unbind(T target) {
    target.listAnnual = null;
    target.noReservation = null;
  }
}
