/*
 * Supplies the three pages of a pager: the home page, the service-selection page and the personal
 * page, at positions 0, 1 and 2. It extends SmartFragmentStatePagerAdapter and reuses any fragment
 * that the inherited getFragment returns for a position before it builds a new one.
 */
package dhl.com.hydroelectricitymanager.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import dhl.com.hydroelectricitymanager.fragment.HomePageFragment;
import dhl.com.hydroelectricitymanager.fragment.MyFragment;
import dhl.com.hydroelectricitymanager.fragment.SelectServiceWayFragment;

/**
 * FragmentPagerAdapter
 */

public class FragmentContainerAdapter extends SmartFragmentStatePagerAdapter {

    public static final int PAGER_COUNT = 3;

    public FragmentContainerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        // A position outside 0 to 2 falls to the default case and gets a new HomePageFragment.
        if (getFragment(position) == null) {
            switch (position) {
                case 0:
                    fragment = new HomePageFragment();
                    break;
                case 1:
                    fragment = new SelectServiceWayFragment();
                    break;
                case 2:
                    fragment = new MyFragment();
                    break;
                default:
                    fragment = new HomePageFragment();
                    break;
            }
        } else {
            fragment = getFragment(position);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return PAGER_COUNT;
    }
}
