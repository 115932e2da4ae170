package dhl.com.hydroelectricitymanager.activity;

/**
 * 向选定水电工下单: 与ServiceDemandActivity同一界面, 由StaffInformationDetailActivity带plumber_id打开
 */
public class WaterServiceHomeActivity extends ServiceDemandActivity {
}
