/*
 * Hosts one HydroelectricityFragment in serviceDemandContainer, created with the plumber_id extra
 * of the launching intent; tapping the title goes back.
 */
package dhl.com.hydroelectricitymanager.activity;

import butterknife.OnClick;

import dhl.com.hydroelectricitymanager.R;
import dhl.com.hydroelectricitymanager.fragment.HydroelectricityFragment;

/**
 * 水电维修: 承载HydroelectricityFragment, 有plumber_id时向该水电工下单
 */
public class ServiceDemandActivity extends BaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.activity_service_demand;
    }

    @Override
    protected void updateUI() {
        // A container restored with its fragment is left as it is.
        if (supportFragmentMgr.findFragmentById(R.id.serviceDemandContainer) == null) {
            // Null when the intent carries no plumber_id; it is handed to newInstance as is.
            String plumberId = getIntent().getStringExtra("plumber_id");
            supportFragmentMgr.beginTransaction()
                    .add(R.id.serviceDemandContainer, HydroelectricityFragment.newInstance(plumberId)).commit();
        }
    }

    /**
     * Bound to the title view by ServiceDemandActivity$$ViewBinder.
     */
    @OnClick(R.id.tvTitle)
    public void onClick() {
        onBackPressed();
    }
}
