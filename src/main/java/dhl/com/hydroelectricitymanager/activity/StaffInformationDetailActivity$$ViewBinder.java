/*
 * Binds the staff detail screen's views to the activity's fields and wires its clickable views,
 * and undoes the field binding on unbind. bind looks up each view by resource id in the source,
 * casts it to the field's type and stores it on the target. tvTitle, button and myCollect also get
 * a listener that forwards to the target's single onClick(View), which tells them apart by view
 * id. unbind is meant to follow bind and sets each field that bind assigned back to null.
 */
package dhl.com.hydroelectricitymanager.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import dhl.com.hydroelectricitymanager.R;

/**
 * T is bounded to the activity so bind and unbind can write its package-visible fields directly.
 */
public class StaffInformationDetailActivity$$ViewBinder<T extends StaffInformationDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming this field and method if the source has no view
    // with this id, so every id looked up here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle' and method 'onClick'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The views from here on are bound as fields only and get no click listener.
    view = finder.findRequiredView(source, R.id.headPortrait, "field 'headPortrait'");
    target.headPortrait = finder.castView(view, R.id.headPortrait, "field 'headPortrait'");
    view = finder.findRequiredView(source, R.id.staffName, "field 'staffName'");
    target.staffName = finder.castView(view, R.id.staffName, "field 'staffName'");
    view = finder.findRequiredView(source, R.id.orderNumber, "field 'orderNumber'");
    target.orderNumber = finder.castView(view, R.id.orderNumber, "field 'orderNumber'");
    view = finder.findRequiredView(source, R.id.grade, "field 'grade'");
    target.grade = finder.castView(view, R.id.grade, "field 'grade'");
    view = finder.findRequiredView(source, R.id.typeRank, "field 'typeRank'");
    target.typeRank = finder.castView(view, R.id.typeRank, "field 'typeRank'");
    view = finder.findRequiredView(source, R.id.distance, "field 'distance'");
    target.distance = finder.castView(view, R.id.distance, "field 'distance'");
    view = finder.findRequiredView(source, R.id.noPhoto, "field 'noPhoto'");
    target.noPhoto = finder.castView(view, R.id.noPhoto, "field 'noPhoto'");
    view = finder.findRequiredView(source, R.id.serviceScope, "field 'serviceScope'");
    target.serviceScope = finder.castView(view, R.id.serviceScope, "field 'serviceScope'");
    view = finder.findRequiredView(source, R.id.tvIntroduce, "field 'tvIntroduce'");
    target.tvIntroduce = finder.castView(view, R.id.tvIntroduce, "field 'tvIntroduce'");
    view = finder.findRequiredView(source, R.id.tvCertification, "field 'tvCertification'");
    target.tvCertification = finder.castView(view, R.id.tvCertification, "field 'tvCertification'");
    view = finder.findRequiredView(source, R.id.imgFirstUpload, "field 'imgFirstUpload'");
    target.imgFirstUpload = finder.castView(view, R.id.imgFirstUpload, "field 'imgFirstUpload'");
    view = finder.findRequiredView(source, R.id.imgSecondUpload, "field 'imgSecondUpload'");
    target.imgSecondUpload = finder.castView(view, R.id.imgSecondUpload, "field 'imgSecondUpload'");
    view = finder.findRequiredView(source, R.id.imgThirdUpload, "field 'imgThirdUpload'");
    target.imgThirdUpload = finder.castView(view, R.id.imgThirdUpload, "field 'imgThirdUpload'");
    view = finder.findRequiredView(source, R.id.noImage, "field 'noImage'");
    target.noImage = finder.castView(view, R.id.noImage, "field 'noImage'");
    // Same forwarding as tvTitle; the booking button and the collect label share one onClick.
    view = finder.findRequiredView(source, R.id.button, "field 'button' and method 'onClick'");
    target.button = finder.castView(view, R.id.button, "field 'button'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myCollect, "field 'myCollect' and method 'onClick'");
    target.myCollect = finder.castView(view, R.id.myCollect, "field 'myCollect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind stay attached to the
    // views.
    target.tvTitle = null;
    target.headPortrait = null;
    target.staffName = null;
    target.orderNumber = null;
    target.grade = null;
    target.typeRank = null;
    target.distance = null;
    target.noPhoto = null;
    target.serviceScope = null;
    target.tvIntroduce = null;
    target.tvCertification = null;
    target.imgFirstUpload = null;
    target.imgSecondUpload = null;
    target.imgThirdUpload = null;
    target.noImage = null;
    target.button = null;
    target.myCollect = null;
  }
}
