/*
 * Binds the three TextViews of one payment-item row into a ProjectAdapter.ViewHolder. The
 * ViewHolder constructor triggers this binding. The layout ids are the maintenance_* ones, while
 * the field names are itemPrice, itemTitle and itemNumUnit. unbind nulls all three fields.
 */
package dhl.com.hydroelectricitymanager.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import dhl.com.hydroelectricitymanager.R;

public class TwicePaymentActivity$ProjectAdapter$ViewHolder$$ViewBinder<T extends TwicePaymentActivity.ProjectAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.maintenance_price, "field 'itemPrice'");
    target.itemPrice = finder.castView(view, R.id.maintenance_price, "field 'itemPrice'");
    view = finder.findRequiredView(source, R.id.maintenance_title, "field 'itemTitle'");
    target.itemTitle = finder.castView(view, R.id.maintenance_title, "field 'itemTitle'");
    view = finder.findRequiredView(source, R.id.maintenance_num_unit, "field 'itemNumUnit'");
    target.itemNumUnit = finder.castView(view, R.id.maintenance_num_unit, "field 'itemNumUnit'");
  }
  @Override
  public void unbind(T target) {
    target.itemPrice = null;
    target.itemTitle = null;
    target.itemNumUnit = null;
  }
}
