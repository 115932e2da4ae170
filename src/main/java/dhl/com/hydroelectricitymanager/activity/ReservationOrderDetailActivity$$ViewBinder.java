/*
 * Wires the reservation order detail screen's views to the fields of the activity it is given.
 * bind looks up each view by resource id in the source, casts it into its field and attaches a
 * click handler to the back arrow, and unbind clears the same fields again. bind must run after
 * the layout is inflated, because every lookup is required and fails when a view is absent.
 */
package dhl.com.hydroelectricitymanager.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import dhl.com.hydroelectricitymanager.R;

/**
 * Generic over any subtype of the detail activity, so the same code can bind subclasses; it writes
 * the activity's package-visible fields directly.
 */
public class ReservationOrderDetailActivity$$ViewBinder<T extends ReservationOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string is used only in the error message raised when the id is missing
        // from the source. The same view is then reused below as both the field value and the
        // click target.
        view = finder.findRequiredView(source, R.id.backLeftWhite, "field 'backLeftWhite' and method 'onClick'");
        target.backLeftWhite = (ImageView) finder.castView(view, R.id.backLeftWhite, "field 'backLeftWhite'");
        // The debouncing listener drops further clicks until the main thread has run again after
        // the first one, so a fast double tap triggers a single back navigation.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        view = finder.findRequiredView(source, R.id.orderTitle, "field 'orderTitle'");
        target.orderTitle = (TextView) finder.castView(view, R.id.orderTitle, "field 'orderTitle'");
        view = finder.findRequiredView(source, R.id.orderContent, "field 'orderContent'");
        target.orderContent = (TextView) finder.castView(view, R.id.orderContent, "field 'orderContent'");
        view = finder.findRequiredView(source, R.id.imgUpload, "field 'imgUpload'");
        target.imgUpload = (ImageView) finder.castView(view, R.id.imgUpload, "field 'imgUpload'");
        view = finder.findRequiredView(source, R.id.imgSecondUpload, "field 'imgSecondUpload'");
        target.imgSecondUpload = (ImageView) finder.castView(view, R.id.imgSecondUpload, "field 'imgSecondUpload'");
        view = finder.findRequiredView(source, R.id.imgThirdUpload, "field 'imgThirdUpload'");
        target.imgThirdUpload = (ImageView) finder.castView(view, R.id.imgThirdUpload, "field 'imgThirdUpload'");
        view = finder.findRequiredView(source, R.id.servicePrice, "field 'servicePrice'");
        target.servicePrice = (TextView) finder.castView(view, R.id.servicePrice, "field 'servicePrice'");
        view = finder.findRequiredView(source, R.id.discountCouponAmount, "field 'discountCouponAmount'");
        target.discountCouponAmount = (TextView) finder.castView(view, R.id.discountCouponAmount, "field 'discountCouponAmount'");
        view = finder.findRequiredView(source, R.id.totalPrice, "field 'totalPrice'");
        target.totalPrice = (TextView) finder.castView(view, R.id.totalPrice, "field 'totalPrice'");
        view = finder.findRequiredView(source, R.id.orderActualPay, "field 'orderActualPay'");
        target.orderActualPay = (TextView) finder.castView(view, R.id.orderActualPay, "field 'orderActualPay'");
        view = finder.findRequiredView(source, R.id.selectedServiceAddress, "field 'selectedServiceAddress'");
        target.selectedServiceAddress = (TextView) finder.castView(view, R.id.selectedServiceAddress, "field 'selectedServiceAddress'");
        view = finder.findRequiredView(source, R.id.selectedServiceTime, "field 'selectedServiceTime'");
        target.selectedServiceTime = (TextView) finder.castView(view, R.id.selectedServiceTime, "field 'selectedServiceTime'");
    }

    /**
     * Sets every field bound above back to null so the activity keeps no view references after
     * unbinding; the click listener stays attached to the view itself.
     */
    @Override
    public void unbind(T target) {
        target.backLeftWhite = null;
        target.orderTitle = null;
        target.orderContent = null;
        target.imgUpload = null;
        target.imgSecondUpload = null;
        target.imgThirdUpload = null;
        target.servicePrice = null;
        target.discountCouponAmount = null;
        target.totalPrice = null;
        target.orderActualPay = null;
        target.selectedServiceAddress = null;
        target.selectedServiceTime = null;
    }
}
