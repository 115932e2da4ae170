/*
 * Binds the order-status timeline's views into an OrderStatusActivity and clears them on unbind.
 * Each required view is looked up by id with findRequiredView, which fails if the layout lacks it.
 * Status rows are cast to the field's RelativeLayout type, and the connector lines are stored as
 * plain View. The order-detail button, the title and the plumber button all route clicks to the
 * target's one onClick. unbind nulls the sixteen fields that bind assigns.
 */
package dhl.com.hydroelectricitymanager.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import dhl.com.hydroelectricitymanager.R;

public class OrderStatusActivity$$ViewBinder<T extends OrderStatusActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both field and method because orderDetail is stored and also given a
    // click listener.
    view = finder.findRequiredView(source, R.id.orderDetail, "field 'orderDetail' and method 'onClick'");
    target.orderDetail = finder.castView(view, R.id.orderDetail, "field 'orderDetail'");
    // The debouncing listener swallows rapid repeat taps, so one burst of taps triggers one
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Connector lines need no castView because the target field is declared as View.
    view = finder.findRequiredView(source, R.id.lineDownFirst, "field 'lineDownFirst'");
    target.lineDownFirst = view;
    view = finder.findRequiredView(source, R.id.statusTwo, "field 'statusTwo'");
    target.statusTwo = finder.castView(view, R.id.statusTwo, "field 'statusTwo'");
    view = finder.findRequiredView(source, R.id.lineDownSecond, "field 'lineDownSecond'");
    target.lineDownSecond = view;
    view = finder.findRequiredView(source, R.id.statusThree, "field 'statusThree'");
    target.statusThree = finder.castView(view, R.id.statusThree, "field 'statusThree'");
    view = finder.findRequiredView(source, R.id.lineDownThird, "field 'lineDownThird'");
    target.lineDownThird = view;
    view = finder.findRequiredView(source, R.id.statusFour, "field 'statusFour'");
    target.statusFour = finder.castView(view, R.id.statusFour, "field 'statusFour'");
    view = finder.findRequiredView(source, R.id.lineDownFourth, "field 'lineDownFourth'");
    target.lineDownFourth = view;
    view = finder.findRequiredView(source, R.id.statusFive, "field 'statusFive'");
    target.statusFive = finder.castView(view, R.id.statusFive, "field 'statusFive'");
    view = finder.findRequiredView(source, R.id.lineDownFive, "field 'lineDownFive'");
    target.lineDownFive = view;
    view = finder.findRequiredView(source, R.id.statusSix, "field 'statusSix'");
    target.statusSix = finder.castView(view, R.id.statusSix, "field 'statusSix'");
    view = finder.findRequiredView(source, R.id.lineDownSix, "field 'lineDownSix'");
    target.lineDownSix = view;
    // No connector is bound between statusSeven and statusEight, so the sequence jumps from
    // lineDownSix to lineDownEight.
    view = finder.findRequiredView(source, R.id.statusSeven, "field 'statusSeven'");
    target.statusSeven = finder.castView(view, R.id.statusSeven, "field 'statusSeven'");
    view = finder.findRequiredView(source, R.id.statusEight, "field 'statusEight'");
    target.statusEight = finder.castView(view, R.id.statusEight, "field 'statusEight'");
    view = finder.findRequiredView(source, R.id.lineDownEight, "field 'lineDownEight'");
    target.lineDownEight = view;
    view = finder.findRequiredView(source, R.id.statusNine, "field 'statusNine'");
    target.statusNine = finder.castView(view, R.id.statusNine, "field 'statusNine'");
    // tvTitle and btn_plumber are only clickable and have no target field, so unbind leaves them
    // alone.
    view = finder.findRequiredView(source, R.id.tvTitle, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_plumber, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Listeners attached in bind remain on the views; only the field references are released.
   */
  @Override public void unbind(T target) {
    target.orderDetail = null;
    target.lineDownFirst = null;
    target.statusTwo = null;
    target.lineDownSecond = null;
    target.statusThree = null;
    target.lineDownThird = null;
    target.statusFour = null;
    target.lineDownFourth = null;
    target.statusFive = null;
    target.lineDownFive = null;
    target.statusSix = null;
    target.lineDownSix = null;
    target.statusSeven = null;
    target.statusEight = null;
    target.lineDownEight = null;
    target.statusNine = null;
  }
}
