/*
 * updateUI shows the WaterFeature from the extra. A tap on select checks the stored user id and
 * opens the quantity dialog. Its confirm calls onDismissDialog, which works out the total, shows
 * the progress dialog and sends the order through postFeatureService. The callback posts the
 * result to handler, and handleMessage either opens the payment screen with a new WaterFeature
 * holding the item, total and order id, or toasts the failure. mWaterFeature and totalPrice are
 * the state carried across these steps.
 */
package dhl.com.hydroelectricitymanager.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import dhl.com.core.engine.ActionCallbackListener;
import dhl.com.hydroelectricitymanager.App;
import dhl.com.hydroelectricitymanager.R;
import dhl.com.hydroelectricitymanager.dialog.FeatureSelectServiceDialogFragment;
import dhl.com.hydroelectricitymanager.util.handler.IStaticHandler;
import dhl.com.hydroelectricitymanager.util.handler.StaticHandlerFactory;
import dhl.com.model.water.WaterFeature;

/**
 * 特色服务下单. Shows the WaterFeature from the "feature_service" extra, asks the quantity in
 * FeatureSelectServiceDialogFragment, creates the order and opens FeatureServicePaymentActivity
 * for it.
 */
public class FeatureSelectServiceActivity extends BaseActivity implements IStaticHandler,
        FeatureSelectServiceDialogFragment.DialogFinishListener {
    /**
     * Message codes for the order result; handleMessage branches on them alone.
     */
    public static final int POST_SUCCESS = 0x101;
    public static final int POST_FAILURE = 0x102;

    @Bind(R.id.featureServicePicture)
    ImageView featureServicePicture;
    @Bind(R.id.featureServiceItem)
    TextView featureServiceItem;
    @Bind(R.id.featureServicePrice)
    TextView featureServicePrice;

    /**
     * Set once in updateUI and read by onClick, onDismissDialog and handleMessage; it stays null
     * if the extra is absent.
     */
    private WaterFeature mWaterFeature;
    /**
     * The order total, kept for the payment screen once the order id arrives.
     */
    private String totalPrice;
    private Handler handler = StaticHandlerFactory.create(this);

    @Override
    protected int getContentView() {
        return R.layout.activity_feature_select_service;
    }

    @Override
    protected void updateUI() {
        // The same key the payment screen reads, so a WaterFeature passes between the two screens
        // under it.
        mWaterFeature = getIntent().getParcelableExtra(FeatureServicePaymentActivity.FEATURE_SERVICE);
        if (mWaterFeature != null) {
            Glide.with(context).load(mWaterFeature.getPrint()).fitCenter().into(featureServicePicture);
            featureServiceItem.setText(mWaterFeature.getItem());
            // The unit price is shown as it comes, e.g. "2.5" becomes "￥2.5".
            featureServicePrice.setText("￥" + mWaterFeature.getTypePrice());
        }
    }

    @OnClick({R.id.backLeftWhite, R.id.featureServiceSelect})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backLeftWhite:
                onBackPressed();
                break;
            case R.id.featureServiceSelect:
                // The default "" stands for no stored user id.
                String userId = App.getPrefsHelper().getString("user_id", "");
                // Not logged in: checkUid opens the login screen and no dialog is shown.
                if (TextUtils.isEmpty(userId)) {
                    checkUid(userId, this);
                    return;
                }
                // The dialog gets the item as title, the unit price line and the unit 次.
                FeatureSelectServiceDialogFragment.newInstance(mWaterFeature.getItem(),
                        "单价:￥" + mWaterFeature.getTypePrice(), "次").show(supportFragmentMgr);
                break;
        }
    }

    /**
     * The dialog's confirm button reports the chosen quantity here.
     */
    @Override
    public void onDismissDialog(int number) {
        String userId = App.getPrefsHelper().getString("user_id", "");
        // typePrice must parse as a decimal, or Double.parseDouble below throws
        // NumberFormatException.
        String typePrice = mWaterFeature.getTypePrice();
        // The total as the order rows show it, e.g. 3 × 2.5 gives "7.5".
        totalPrice = String.valueOf(number * Double.parseDouble(typePrice));
        // Each callback hides the dialog; hideProgress posts to the main thread, so it can run on
        // the callback's thread.
        showProgress();
        // The quantity goes as text, e.g. 3 as "3", next to the unit price and the total.
        App.getAppAction().postFeatureService(mWaterFeature.getId(), userId, String.valueOf(number),
                typePrice, totalPrice, new ActionCallbackListener<String>() {
                    @Override
                    public void onActionSuccess(String data) {
                        hideProgress();
                        // data is the new order's id.
                        Message msg = Message.obtain();
                        msg.what = POST_SUCCESS;
                        msg.obj = data;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onActionFailure(int errorCode, String message) {
                        hideProgress();
                        Message msg = Message.obtain();
                        msg.what = POST_FAILURE;
                        msg.obj = message;
                        handler.sendMessage(msg);
                    }
                });
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case POST_SUCCESS:
                // As for an unpaid order in the list: the payment screen shows getTypePrice as the
                // amount to pay and charges the order getOrderId.
                WaterFeature waterFeature = new WaterFeature();
                // A fresh object keeps mWaterFeature's unit price intact, so another order from
                // this screen totals from the unit price again.
                waterFeature.setItem(mWaterFeature.getItem());
                waterFeature.setTypePrice(totalPrice);
                waterFeature.setOrderId((String) msg.obj);
                Intent intent = new Intent(context, FeatureServicePaymentActivity.class);
                intent.putExtra(FeatureServicePaymentActivity.FEATURE_SERVICE, waterFeature);
                startActivity(intent);
                break;
            case POST_FAILURE:
                String info = (String) msg.obj;
                // The failure message is shown as the callback passed it.
                Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
