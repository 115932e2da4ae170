/*
 * Adds a position-to-fragment map to FragmentStatePagerAdapter so callers can reach the fragment
 * currently live at a page; subclasses still supply getItem and getCount.
 */
package dhl.com.hydroelectricitymanager.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

/**
 * FragmentStatePagerAdapter that keeps the live fragment of each position.
 */
public abstract class SmartFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Holds only fragments between instantiateItem and destroyItem; pages the pager has dropped
     * are absent.
     */
    private final SparseArray<Fragment> registeredFragments = new SparseArray<>();

    public SmartFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // super may hand back a fragment restored by the FragmentManager rather than a new one, so
        // the returned instance is the one recorded.
        registeredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * The live fragment at this position, or null when there is none.
     */
    public Fragment getFragment(int position) {
        return registeredFragments.get(position);
    }
}
