/*
 * Lets the user pick one of three filter types from a bottom sheet and stores the choice before
 * closing. updateUI attaches a BottomSheetBehavior to the container, and the filterType label
 * toggles it between collapsed and expanded. Each option writes "1", "2" or "3" under filter_type
 * in preferences and then finishes.
 */
package dhl.com.hydroelectricitymanager.activity;

import android.support.design.widget.BottomSheetBehavior;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import dhl.com.hydroelectricitymanager.App;
import dhl.com.hydroelectricitymanager.R;

/**
 * Package dhl.com.hydroelectricitymanager.activity
 * Class FilterPlumberActivity
 */
public class FilterPlumberActivity extends BaseActivity {
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.filterType)
    TextView filterType;
    @Bind(R.id.filter_container_data)
    LinearLayout filterContainer;

    /**
     * Created in updateUI from the bound container; every click case except tvTitle reads or sets
     * its state.
     */
    private BottomSheetBehavior behavior;

    @Override
    protected int getContentView() {
        return R.layout.activity_filter_plumber;
    }

    @Override
    protected void updateUI() {
        behavior = BottomSheetBehavior.from(filterContainer);
    }

    @OnClick({R.id.tvTitle, R.id.filterType, R.id.filterFirst, R.id.filterSecond, R.id.filterThird})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvTitle:
                onBackPressed();
                break;
            case R.id.filterType:
                // Any state other than collapsed, such as expanded or mid-drag, collapses the
                // sheet.
                if (behavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                } else {
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
                break;
            case R.id.filterFirst:
                // The sheet is collapsed before the screen finishes, and the choice is written
                // with apply, which stores it asynchronously.
                if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
                // A later choice overwrites an earlier one under the same key.
                App.getPrefsHelper().edit().putString("filter_type", "1").apply();
                finish();
                break;
            case R.id.filterSecond:
                if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
                App.getPrefsHelper().edit().putString("filter_type", "2").apply();
                finish();
                break;
            case R.id.filterThird:
                if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
                App.getPrefsHelper().edit().putString("filter_type", "3").apply();
                finish();
                break;
        }
    }
}
