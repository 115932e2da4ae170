/*
 * Binds MyCollectActivity's views by id and casts each one into the matching field. The three
 * clickable views, tvTitle, editor and btnDelete, get debouncing listeners that all call the
 * activity's single onClick(View). unbind clears the same six fields. bind must run before the
 * activity reads any of these fields, and the description string passed with each lookup names the
 * field in the error raised when an id is missing.
 */
package dhl.com.hydroelectricitymanager.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import dhl.com.hydroelectricitymanager.R;

public class MyCollectActivity$$ViewBinder<T extends dhl.com.hydroelectricitymanager.activity.MyCollectActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // tvTitle, editor and btnDelete all share the same target method, and onClick tells them apart
    // by view id.
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle' and method 'onClick'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    // DebouncingOnClickListener drops a click that follows another too closely, so a quick double
    // tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.editor, "field 'editor' and method 'onClick'");
    target.editor = finder.castView(view, R.id.editor, "field 'editor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.listCollection, "field 'listCollection'");
    target.listCollection = finder.castView(view, R.id.listCollection, "field 'listCollection'");
    view = finder.findRequiredView(source, R.id.btnDelete, "field 'btnDelete' and method 'onClick'");
    target.btnDelete = finder.castView(view, R.id.btnDelete, "field 'btnDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    // The layout id textView1 fills the field named textView.
    view = finder.findRequiredView(source, R.id.textView1, "field 'textView'");
    target.textView = finder.castView(view, R.id.textView1, "field 'textView'");
  }

  /**
   * Sets every bound field to null so the activity stops holding its views, and any later read of
   * them sees null.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.editor = null;
    target.listCollection = null;
    target.btnDelete = null;
    target.scrollView = null;
    target.textView = null;
  }
}
