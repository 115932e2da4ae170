package dhl.com.hydroelectricitymanager.activity;

/**
 * 扫码支付: zxing的扫码界面
 */
public class ScanPaymentActivity extends com.journeyapps.barcodescanner.CaptureActivity {
}
