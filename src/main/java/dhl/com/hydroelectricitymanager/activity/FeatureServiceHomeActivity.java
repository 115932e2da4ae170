/*
 * Hosts the feature-service section in one fragment container. updateUI seeds the container once.
 * After that, only onClick changes it: a tab click recolours the two tab labels and replaces the
 * fragment, and the back control leaves the screen.
 */
package dhl.com.hydroelectricitymanager.activity;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import dhl.com.hydroelectricitymanager.R;
import dhl.com.hydroelectricitymanager.fragment.FeatureFragment;
import dhl.com.hydroelectricitymanager.fragment.FeatureServiceList;

/**
 * 特色服务首页: two tabs swap FeatureFragment (the services to order) and FeatureServiceList (the
 * user's feature orders) inside featureFragmentContainer.
 */
public class FeatureServiceHomeActivity extends BaseActivity {
    @Bind(R.id.featureServiceTab)
    TextView featureServiceTab;
    @Bind(R.id.myFeatureServiceTab)
    TextView myFeatureServiceTab;

    @Override
    protected int getContentView() {
        return R.layout.activity_feature_service_home;
    }

    @Override
    protected void updateUI() {
        // The services tab is shown first. A container restored with its fragment is left as it is.
        if (supportFragmentMgr.findFragmentById(R.id.featureFragmentContainer) == null) {
            supportFragmentMgr.beginTransaction().add(R.id.featureFragmentContainer, new FeatureFragment()).commit();
        }
    }

    @OnClick({R.id.backLeftWhite, R.id.featureServiceTab, R.id.myFeatureServiceTab})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backLeftWhite:
                onBackPressed();
                break;
            case R.id.featureServiceTab:
                // The chosen tab takes colorPrimary and the other turns gray; before any click,
                // both colours come from the layout.
                featureServiceTab.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                myFeatureServiceTab.setTextColor(Color.GRAY);
                // replace builds a new fragment on every click, even when that tab is already
                // showing, so the shown fragment starts again from scratch.
                supportFragmentMgr.beginTransaction().replace(R.id.featureFragmentContainer, new FeatureFragment()).commit();
                break;
            case R.id.myFeatureServiceTab:
                featureServiceTab.setTextColor(Color.GRAY);
                myFeatureServiceTab.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                // The orders tab does the same swap, with the colours reversed.
                supportFragmentMgr.beginTransaction().replace(R.id.featureFragmentContainer, new FeatureServiceList()).commit();
                break;
        }
    }
}
