package dhl.com.hydroelectricitymanager.activity;

/**
 * The business packages' name for AnnualFamilyServiceActivity: the same screen, which reads the
 * AnniversaryTime under "annual_service_business". ButterKnife finds the parent's binder.
 */
public class AnnualBusinessServiceActivity extends AnnualFamilyServiceActivity {
}
