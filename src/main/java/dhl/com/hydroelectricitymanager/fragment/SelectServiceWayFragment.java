/*
 * Switches serviceWayContainer between ProjectFragment and StaffFragment through the child
 * fragment manager, colouring the chosen tab with colorPrimary and the other grey; the filter
 * entry opens FilterPlumberActivity.
 */
package dhl.com.hydroelectricitymanager.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import dhl.com.hydroelectricitymanager.R;
import dhl.com.hydroelectricitymanager.activity.FilterPlumberActivity;

/**
 * 预约页: 按项目(ProjectFragment)或按水电工(StaffFragment)选择服务, 筛选水电工类别
 */
public class SelectServiceWayFragment extends BaseSupportFragment {
    @Bind(R.id.tabProject)
    TextView tabProject;
    @Bind(R.id.tabStaff)
    TextView tabStaff;

    @Override
    protected int getContentView() {
        return R.layout.fragment_select_service_way;
    }

    @Override
    protected void updateUI() {
        // 默认显示按项目选择; 已恢复的子页面保持不变
        if (fragmentMgr.findFragmentById(R.id.serviceWayContainer) == null) {
            // commit is asynchronous, so the fragment is attached after updateUI returns.
            fragmentMgr.beginTransaction().add(R.id.serviceWayContainer, new ProjectFragment()).commit();
        }
    }

    @OnClick({R.id.tabProject, R.id.tabStaff, R.id.filterPlumber})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tabProject:
                tabProject.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                // updateUI sets no colours, so until the first tap the tabs keep their initial
                // colours.
                tabStaff.setTextColor(Color.GRAY);
                // Each tap builds a new fragment, so tapping the tab already shown still replaces
                // it and drops its state.
                fragmentMgr.beginTransaction().replace(R.id.serviceWayContainer, new ProjectFragment()).commit();
                break;
            case R.id.tabStaff:
                tabProject.setTextColor(Color.GRAY);
                tabStaff.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                fragmentMgr.beginTransaction().replace(R.id.serviceWayContainer, new StaffFragment()).commit();
                break;
            case R.id.filterPlumber:
                // FilterPlumberActivity stores filter_type, which StaffFragment reads in onStart.
                startActivity(new Intent(context, FilterPlumberActivity.class));
                break;
        }
    }
}
