/*
 * updateUI attaches FragmentContainerAdapter to the pager, plus a listener that recolours the tabs
 * whenever a page is selected. Tab clicks therefore only move the pager, and swipes and clicks
 * recolour the tabs the same way. onActivityResult and onRequestPermissionsResult hand results
 * meant for the activity on to every page the adapter has created.
 */
package dhl.com.hydroelectricitymanager.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import dhl.com.hydroelectricitymanager.Constants;
import dhl.com.hydroelectricitymanager.R;
import dhl.com.hydroelectricitymanager.adapter.FragmentContainerAdapter;

/**
 * 主界面: 首页、预约、我的三个页面放在ViewPager中, 底部三个标签切换
 */
public class ContainerActivity extends BaseActivity {

    @Bind(R.id.containerPager)
    ViewPager containerPager;
    @Bind(R.id.tabHome)
    TextView tabHome;
    @Bind(R.id.tabReservation)
    TextView tabReservation;
    @Bind(R.id.tabMy)
    TextView tabMy;

    private FragmentContainerAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_container;
    }

    @Override
    protected void updateUI() {
        // Kept in a field so the result handlers can reach the pages through getFragment.
        adapter = new FragmentContainerAdapter(supportFragmentMgr);
        // 三个页面都保留, 切换时不重新创建
        containerPager.setOffscreenPageLimit(Constants.PAGER_NUM);
        containerPager.setAdapter(adapter);
        // Both swipes and setCurrentItem report the new page here.
        containerPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // The first page shown fires no selection event, so its tab is coloured directly.
        selectTab(Constants.HOMEFRAGMENT);
    }

    @OnClick({R.id.tabHome, R.id.tabReservation, R.id.tabMy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tabHome:
                // setCurrentItem animates to the page; the listener then recolours the tabs.
                containerPager.setCurrentItem(Constants.HOMEFRAGMENT);
                break;
            case R.id.tabReservation:
                containerPager.setCurrentItem(Constants.RESERVATIONFRAGMENT);
                break;
            case R.id.tabMy:
                containerPager.setCurrentItem(Constants.MYFRAGMENT);
                break;
        }
    }

    /**
     * 选中的标签用主色, 其余为灰色
     */
    private void selectTab(int position) {
        // Array order must match the page indices in Constants, since tab i is coloured for page
        // i.
        TextView[] tabs = {tabHome, tabReservation, tabMy};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(i == position ? ContextCompat.getColor(context, R.color.colorPrimary) : Color.GRAY);
        }
    }

    /**
     * Results of requests a fragment started itself reach it through super (their request code
     * carries the fragment's index in its upper 16 bits); results of requests started through
     * the activity are handed on here to every live page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For example a code of 0x10005 shifts to 1 and is left to super, while 5 shifts to 0 and
        // is handed on.
        if ((requestCode >> 16) == 0) {
            for (int i = 0; i < adapter.getCount(); i++) {
                Fragment fragment = adapter.getFragment(i);
                if (fragment != null) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results follow the same rule as activity results above.
        if ((requestCode >> 16) == 0) {
            for (int i = 0; i < adapter.getCount(); i++) {
                Fragment fragment = adapter.getFragment(i);
                if (fragment != null) {
                    fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
        }
    }
}
