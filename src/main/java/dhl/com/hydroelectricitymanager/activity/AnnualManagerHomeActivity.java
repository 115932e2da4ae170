/*
 * updateUI puts AnniversaryFragment in the container on a fresh start. Each tab click recolours
 * both tabs and replaces the container's fragment with a new instance of the chosen page.
 */
package dhl.com.hydroelectricitymanager.activity;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import dhl.com.hydroelectricitymanager.R;
import dhl.com.hydroelectricitymanager.fragment.AnniversaryFragment;
import dhl.com.hydroelectricitymanager.fragment.AnniversaryServiceList;

/**
 * 生活管家首页: two tabs swap AnniversaryFragment (the packages to buy) and AnniversaryServiceList
 * (the user's packages) inside annualFragmentContainer.
 */
public class AnnualManagerHomeActivity extends BaseActivity {
    @Bind(R.id.annualServiceTab)
    TextView annualServiceTab;
    @Bind(R.id.myAnnualServiceTab)
    TextView myAnnualServiceTab;

    @Override
    protected int getContentView() {
        return R.layout.activity_annual_manager_home;
    }

    @Override
    protected void updateUI() {
        // The packages tab is shown first. A container restored with its fragment is left as it is.
        if (supportFragmentMgr.findFragmentById(R.id.annualFragmentContainer) == null) {
            supportFragmentMgr.beginTransaction().add(R.id.annualFragmentContainer, new AnniversaryFragment()).commit();
        }
    }

    @OnClick({R.id.backLeftWhite, R.id.annualServiceTab, R.id.myAnnualServiceTab})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backLeftWhite:
                // onBackPressed finishes this screen, as these transactions add no back stack
                // entries.
                onBackPressed();
                break;
            case R.id.annualServiceTab:
                // The chosen tab takes the primary colour and the other turns gray; the two
                // branches keep them opposite.
                annualServiceTab.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                myAnnualServiceTab.setTextColor(Color.GRAY);
                // A new fragment is made on every click, so the page being left is discarded and
                // clicking the tab already shown reloads it.
                supportFragmentMgr.beginTransaction().replace(R.id.annualFragmentContainer, new AnniversaryFragment()).commit();
                break;
            case R.id.myAnnualServiceTab:
                annualServiceTab.setTextColor(Color.GRAY);
                myAnnualServiceTab.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                // commit only schedules the swap, which takes effect on the main thread's next
                // pass.
                supportFragmentMgr.beginTransaction().replace(R.id.annualFragmentContainer, new AnniversaryServiceList()).commit();
                break;
        }
    }
}
