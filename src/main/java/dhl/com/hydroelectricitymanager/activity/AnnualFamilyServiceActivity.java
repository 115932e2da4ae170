/*
 * updateUI picks one of two display modes from the Intent extras and fills the bound views. In the
 * buy mode, a click on buy checks the stored user id, shows the progress dialog and calls
 * publishPackage. The callback hides the dialog and posts the outcome to handler as a
 * PUBLISH_SUCCESS or PUBLISH_FAILURE Message. handleMessage then opens AnnualSelectServiceActivity
 * with the new order id and the package price, or toasts the server's message. anniversaryTime,
 * set in updateUI, is the state that both the click and the success step read.
 */
package dhl.com.hydroelectricitymanager.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import dhl.com.core.engine.ActionCallbackListener;
import dhl.com.hydroelectricitymanager.App;
import dhl.com.hydroelectricitymanager.Constants;
import dhl.com.hydroelectricitymanager.R;
import dhl.com.hydroelectricitymanager.util.handler.IStaticHandler;
import dhl.com.hydroelectricitymanager.util.handler.StaticHandlerFactory;
import dhl.com.model.anniversary.AnniversaryTime;
import dhl.com.model.my.MyService;

/**
 * 套餐详情. Started with an AnniversaryTime under "annual_service_family" or (as
 * AnnualBusinessServiceActivity) "annual_service_business", it shows the package with a buy button;
 * started with a bought MyService under Constants.ANNUAL_SERVICE_URL, it shows that package and its
 * state without the button.
 */
public class AnnualFamilyServiceActivity extends BaseActivity implements IStaticHandler {
    /**
     * Message codes the callbacks put in what; handleMessage tells success from failure by them
     * alone.
     */
    public static final int PUBLISH_SUCCESS = 0x101;
    public static final int PUBLISH_FAILURE = 0x102;

    @Bind(R.id.annualServicePicture)
    ImageView annualServicePicture;
    @Bind(R.id.annualServiceTitle)
    TextView annualServiceTitle;
    @Bind(R.id.annualServiceClassify)
    TextView annualServiceClassify;
    @Bind(R.id.annualServicePrice)
    TextView annualServicePrice;
    @Bind(R.id.annualServiceState)
    TextView annualServiceState;
    @Bind(R.id.annualServiceBuy)
    Button annualServiceBuy;

    /**
     * Set by updateUI when a package to buy was passed, and left null in the bought-package mode,
     * where the buy button that leads to its use is hidden.
     */
    private AnniversaryTime anniversaryTime;
    private Handler handler = StaticHandlerFactory.create(this);

    @Override
    protected int getContentView() {
        return R.layout.activity_annual_service_detail;
    }

    @Override
    protected void updateUI() {
        Intent intent = getIntent();
        // The family key is read first, so if both keys were set the family package is shown.
        anniversaryTime = intent.getParcelableExtra("annual_service_family");
        if (anniversaryTime == null) {
            anniversaryTime = intent.getParcelableExtra("annual_service_business");
        }
        if (anniversaryTime != null) {
            // fitCenter scales the picture to fit the view whole, keeping its proportions.
            Glide.with(context).load(anniversaryTime.getCompicture()).fitCenter().into(annualServicePicture);
            annualServiceTitle.setText(anniversaryTime.getMintitle());
            annualServiceClassify.setText(classifyText(anniversaryTime.getClassify()));
            // The price string is shown as it comes, e.g. "199" becomes "￥199".
            annualServicePrice.setText("￥" + anniversaryTime.getPrice());
            annualServiceState.setVisibility(View.GONE);
            annualServiceBuy.setVisibility(View.VISIBLE);
            // Returning here keeps the bought-package branch from also running.
            return;
        }
        MyService myService = intent.getParcelableExtra(Constants.ANNUAL_SERVICE_URL);
        if (myService != null) {
            // A bought package carries no picture; its name comes from its type, as in the list.
            annualServicePicture.setVisibility(View.GONE);
            String type = myService.getType();
            // Any type other than "1" or "2" leaves the title as the layout sets it.
            if ("1".equals(type)) {
                annualServiceTitle.setText("家庭套餐");
            } else if ("2".equals(type)) {
                annualServiceTitle.setText("商用套餐");
            }
            annualServiceClassify.setText(classifyText(myService.getClassify()));
            annualServicePrice.setText("￥" + myService.getPrice());
            annualServiceState.setVisibility(View.VISIBLE);
            // An unknown or null order state leaves the state line empty.
            annualServiceState.setText(stateText(myService.getOrderstate()));
            annualServiceBuy.setVisibility(View.GONE);
        }
    }

    /**
     * classify 1 is monthly, 2 yearly.
     */
    private String classifyText(String classify) {
        // Any other value, null included, gives an empty label, since "1".equals(null) is false.
        if ("1".equals(classify)) {
            return "包月";
        } else if ("2".equals(classify)) {
            return "包年";
        }
        return "";
    }

    /**
     * Package order states, named as in the list of the user's packages.
     */
    private String stateText(String state) {
        // A switch on a null String throws NullPointerException, so null is turned into an empty
        // label first.
        if (state == null) {
            return "";
        }
        switch (state) {
            case "0":
                return "未付款";
            case "1":
                return "待接单";
            case "2":
                return "待上门";
            case "3":
                return "待付附加费用";
            case "4":
                return "已完成";
            case "5":
                return "已评价";
            default:
                return "";
        }
    }

    @OnClick({R.id.backLeftWhite, R.id.annualServiceBuy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backLeftWhite:
                onBackPressed();
                break;
            case R.id.annualServiceBuy:
                // The default "" stands for no stored user id.
                String userId = App.getPrefsHelper().getString("user_id", "");
                // Not logged in: checkUid opens the login screen and nothing is sent.
                if (TextUtils.isEmpty(userId)) {
                    checkUid(userId, this);
                    return;
                }
                // The dialog is shown before the request and each callback hides it; hideProgress
                // can run on whichever thread the callback uses.
                showProgress();
                // Sends the package id and its price for this user.
                App.getAppAction().publishPackage(userId, anniversaryTime.getId(), anniversaryTime.getPrice(),
                        new ActionCallbackListener<String>() {
                            @Override
                            public void onActionSuccess(String data) {
                                hideProgress();
                                // data is the new order's id.
                                Message msg = Message.obtain();
                                msg.what = PUBLISH_SUCCESS;
                                msg.obj = data;
                                // Starting the next activity is left to handleMessage rather than
                                // done in the callback.
                                handler.sendMessage(msg);
                            }

                            @Override
                            public void onActionFailure(int errorCode, String message) {
                                hideProgress();
                                Message msg = Message.obtain();
                                msg.what = PUBLISH_FAILURE;
                                msg.obj = message;
                                handler.sendMessage(msg);
                            }
                        });
                break;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case PUBLISH_SUCCESS:
                // AnnualSelectServiceActivity reads the order id and parses the price as a number.
                Intent intent = new Intent(context, AnnualSelectServiceActivity.class);
                intent.putExtra(Constants.ORDER_ID, (String) msg.obj);
                intent.putExtra(Constants.ANNUAL_SERVICE_PRICE, anniversaryTime.getPrice());
                startActivity(intent);
                break;
            case PUBLISH_FAILURE:
                String info = (String) msg.obj;
                // The toast shows the failure message from publishPackage as given.
                Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
