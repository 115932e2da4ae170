/*
 * ButterKnife binder for FeatureSelectServiceDialogFragment. bind looks up four views by id in the
 * inflated layout and stores them in the fragment's package-private fields. It also routes taps on
 * the add and subtract buttons to the fragment's onClick. unbind clears the view fields once the
 * fragment's view is destroyed.
 */
package dhl.com.hydroelectricitymanager.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import dhl.com.hydroelectricitymanager.R;

public class FeatureSelectServiceDialogFragment$$ViewBinder<T extends FeatureSelectServiceDialogFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is missing from the layout. The quoted description
        // names the field in that error.
        view = finder.findRequiredView(source, R.id.dialog_item_title, "field 'mItemView'");
        // castView checks that the found view matches the field's declared type.
        target.mItemView = finder.castView(view, R.id.dialog_item_title, "field 'mItemView'");
        view = finder.findRequiredView(source, R.id.dialog_service_title, "field 'mTitleView'");
        target.mTitleView = finder.castView(view, R.id.dialog_service_title, "field 'mTitleView'");
        view = finder.findRequiredView(source, R.id.dialog_service_unit, "field 'mUnitView'");
        target.mUnitView = finder.castView(view, R.id.dialog_service_unit, "field 'mUnitView'");
        view = finder.findRequiredView(source, R.id.dialog_num, "field 'mNumberView'");
        target.mNumberView = finder.castView(view, R.id.dialog_num, "field 'mNumberView'");
        view = finder.findRequiredView(source, R.id.dialog_add, "method 'onClick'");
        // DebouncingOnClickListener suppresses rapid repeated taps, so a double tap changes the
        // count once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Both buttons share one onClick, which tells them apart by view id.
        view = finder.findRequiredView(source, R.id.dialog_sub, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the field references are cleared; the click listeners stay on the discarded views.
     */
    @Override public void unbind(T target) {
        target.mItemView = null;
        target.mTitleView = null;
        target.mUnitView = null;
        target.mNumberView = null;
    }
}
