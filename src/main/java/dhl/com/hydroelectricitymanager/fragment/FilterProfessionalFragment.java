/*
 * Declares a fragment whose content view id is 0 and whose updateUI does nothing.
 */
package dhl.com.hydroelectricitymanager.fragment;

/**
 * 水电专业筛选
 */
public class FilterProfessionalFragment extends BaseFragment {

    @Override
    protected int getContentView() {
        return 0;
    }

    @Override
    protected void updateUI() {

    }
}
