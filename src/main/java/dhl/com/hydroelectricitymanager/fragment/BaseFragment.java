package dhl.com.hydroelectricitymanager.fragment;

/**
 * Fragment基类，与BaseSupportFragment相同
 */
public abstract class BaseFragment extends BaseSupportFragment {
}
