/*
 * Connects AnniversaryFragment's five view fields to their views in source. It wires three of
 * them, the two tab labels and the banner, to the fragment's single onClick. bind looks each view
 * up by id and casts it to the field's type. unbind nulls all five fields, so code running after
 * the view is gone sees null.
 */
package dhl.com.hydroelectricitymanager.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import dhl.com.hydroelectricitymanager.R;

public class AnniversaryFragment$$ViewBinder<T extends AnniversaryFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description when the id is absent; castView fails when the
    // view's type doesn't fit the field.
    view = finder.findRequiredView(source, R.id.familyType, "field 'familyType' and method 'onClick'");
    target.familyType = finder.castView(view, R.id.familyType, "field 'familyType'");
    // DebouncingOnClickListener drops a tap that comes too quickly after another, so one touch
    // triggers one onClick. onClick tells the three sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.businessType, "field 'businessType' and method 'onClick'");
    target.businessType = finder.castView(view, R.id.businessType, "field 'businessType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.selectUsage, "field 'selectUsage'");
    target.selectUsage = finder.castView(view, R.id.selectUsage, "field 'selectUsage'");
    view = finder.findRequiredView(source, R.id.mfragmentContainer, "field 'mfragmentContainer'");
    target.mfragmentContainer = finder.castView(view, R.id.mfragmentContainer, "field 'mfragmentContainer'");
    view = finder.findRequiredView(source, R.id.anniversary_iv_banner, "field 'bannerView' and method 'onClick'");
    target.bannerView = finder.castView(view, R.id.anniversary_iv_banner, "field 'bannerView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.familyType = null;
    target.businessType = null;
    target.selectUsage = null;
    target.mfragmentContainer = null;
    target.bannerView = null;
  }
}
