/*
 * Fills a read-only order page from one MyService parcel. updateUI reads the parcel and writes its
 * item, state label, quantity, unit price, total, address and appointment time into seven text
 * views. stateText turns the numeric state code into its label, and onClick only handles the back
 * control.
 */
package dhl.com.hydroelectricitymanager.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import dhl.com.hydroelectricitymanager.R;
import dhl.com.model.my.MyService;

/**
 * 特色服务订单详情: shows the MyService from the "feature_service_url" extra.
 */
public class FeatureServiceDetailActivity extends BaseActivity {
    @Bind(R.id.featureDetailItem)
    TextView featureDetailItem;
    @Bind(R.id.featureDetailState)
    TextView featureDetailState;
    @Bind(R.id.featureDetailNumber)
    TextView featureDetailNumber;
    @Bind(R.id.featureDetailUnitPrice)
    TextView featureDetailUnitPrice;
    @Bind(R.id.featureDetailTotal)
    TextView featureDetailTotal;
    @Bind(R.id.featureDetailAddress)
    TextView featureDetailAddress;
    @Bind(R.id.featureDetailTime)
    TextView featureDetailTime;

    @Override
    protected int getContentView() {
        return R.layout.activity_feature_service_detail;
    }

    @Override
    protected void updateUI() {
        MyService myService = getIntent().getParcelableExtra("feature_service_url");
        // Without the extra, the views keep whatever text the layout gives them.
        if (myService == null) {
            return;
        }
        // A null unit becomes empty so the labels don't read "null". For example, number 2 with no
        // unit shows "数量:2".
        String unit = myService.getTypeunit() == null ? "" : myService.getTypeunit();
        featureDetailItem.setText(myService.getItem());
        featureDetailState.setText(stateText(myService.getOrderstate()));
        featureDetailNumber.setText("数量:" + myService.getNumber() + unit);
        featureDetailUnitPrice.setText("单价:￥" + myService.getTypeprice() + unit);
        // The total is the order's own price field; it is not worked out from number times unit
        // price.
        featureDetailTotal.setText("￥" + myService.getPrice());
        String address = myService.getUseraddress();
        // TextUtils.isEmpty is true for both null and "", so either one shows the 暂无 placeholder;
        // the time below follows the same rule.
        featureDetailAddress.setText(TextUtils.isEmpty(address) ? "服务地址:暂无" : "服务地址:" + address);
        String time = myService.getEndtime();
        featureDetailTime.setText(TextUtils.isEmpty(time) ? "预约时间:暂无" : "预约时间:" + time);
    }

    /**
     * Feature order states, named as in the list of the user's feature orders (empty is unpaid).
     */
    private String stateText(String state) {
        // A null state counts as unpaid, the same as "0". For example, "3" gives 服务完成待评价, while
        // any code outside 0 to 4 gives an empty label.
        if (TextUtils.isEmpty(state)) {
            return "待付款";
        }
        switch (state) {
            case "0":
                return "待付款";
            case "1":
                return "已付款待接单";
            case "2":
                return "已接单服务中";
            case "3":
                return "服务完成待评价";
            case "4":
                return "订单已完成";
            default:
                return "";
        }
    }

    @OnClick({R.id.backLeftWhite})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backLeftWhite:
                onBackPressed();
                break;
        }
    }
}
