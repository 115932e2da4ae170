/*
 * Shows one reservation order passed in through the launching intent. updateUI reads the
 * parcelable order, fills the title and content, and loads up to three comma-separated image
 * addresses with Glide. It computes the payable amount as price minus coupon, clamped at zero, and
 * formats the service address and time. The binder fills the view fields before updateUI touches
 * them.
 */
package dhl.com.hydroelectricitymanager.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import dhl.com.hydroelectricitymanager.R;
import dhl.com.model.my.reservation.MyReservation;

import java.util.regex.Pattern;

public class ReservationOrderDetailActivity extends BaseActivity{
    @Bind(R.id.backLeftWhite)
    ImageView backLeftWhite;
    @Bind(R.id.orderTitle)
    TextView orderTitle;
    @Bind(R.id.orderContent)
    TextView orderContent;
    @Bind(R.id.imgUpload)
    ImageView imgUpload;
    @Bind(R.id.imgSecondUpload)
    ImageView imgSecondUpload;
    @Bind(R.id.imgThirdUpload)
    ImageView imgThirdUpload;
    @Bind(R.id.servicePrice)
    TextView servicePrice;
    @Bind(R.id.discountCouponAmount)
    TextView discountCouponAmount;
    @Bind(R.id.totalPrice)
    TextView totalPrice;
    @Bind(R.id.orderActualPay)
    TextView orderActualPay;
    @Bind(R.id.selectedServiceAddress)
    TextView selectedServiceAddress;
    @Bind(R.id.selectedServiceTime)
    TextView selectedServiceTime;
    private MyReservation data;

    private String price;

    private String couponPrice;

    private double total;

    private double subPrice;

    private double actual;


    /**
     * Intent extra key under which callers put the MyReservation parcelable; without it, updateUI
     * leaves every view as laid out.
     */
    public static final String ORDER_DETAIL_DATA = "order_detail_data";

    @Override
    protected int getContentView() {
        return R.layout.activity_my_order_detail;
    }

    @Override
    protected void updateUI() {
        data = getIntent().getParcelableExtra(ORDER_DETAIL_DATA);
        if (data != null) {
            orderTitle.setText(data.getProject());
            orderContent.setText(data.getContent());
            //处理图片，最多3张。
            String imgUrl = data.getImags();
            if (imgUrl != null) {
                // 按","号拆分图片地址
                String pattern = ",";
                Pattern  pat = Pattern.compile(pattern);
                String[] imgUrls = pat.split(imgUrl);
                // The split count picks how many image views get loaded, and unused slots are
                // hidden with INVISIBLE so they keep their space. For example, "a,b" loads two and
                // hides the third, while counts outside one to three match no case.
                switch (imgUrls.length) {
                    case 1:
                        Glide.with(this).load(imgUrl).into(imgUpload);
                        imgSecondUpload.setVisibility(View.INVISIBLE);
                        imgThirdUpload.setVisibility(View.INVISIBLE);
                        break;
                    case 2:
                        Glide.with(this).load(imgUrls[0]).into(imgUpload);
                        Glide.with(this).load(imgUrls[1]).into(imgSecondUpload);
                        imgThirdUpload.setVisibility(View.INVISIBLE);
                        break;
                    case 3:
                        Glide.with(this).load(imgUrls[0]).into(imgUpload);
                        Glide.with(this).load(imgUrls[1]).into(imgSecondUpload);
                        Glide.with(this).load(imgUrls[2]).into(imgThirdUpload);
                        break;
                }
            }

            //费用，优惠券
            price = "￥" + data.getPrice();
            servicePrice.setText(price);

            couponPrice = data.getPriceprivailege();
            // An empty or missing coupon counts as zero discount. Otherwise the raw text must
            // parse as a number, and a non-numeric value throws NumberFormatException.
            if (TextUtils.isEmpty(couponPrice) || couponPrice == null) {
                couponPrice = "￥0";
                subPrice = 0;
            } else {
                subPrice = Double.parseDouble(couponPrice);
                couponPrice = "￥" + couponPrice;
            }
            discountCouponAmount.setText(couponPrice);

            totalPrice.setText("总计 " + price + "优惠 " + couponPrice);
            total = Double.parseDouble(data.getPrice());
            // Worked example: price "100" and coupon "30" give 70.0, while a coupon of 120 gives
            // -20, which is clamped to 0.
            actual = total - subPrice;
            if (actual < 0) {
                actual = 0;
            }
            // Concatenating a double always prints a decimal part, so 70 shows as ￥70.0.
            orderActualPay.setText("￥" + actual);

            //服务信息
            if (!TextUtils.isEmpty(data.getUseraddress())) {
                String pattern = "#";
                Pattern  pat = Pattern.compile(pattern);
                // Address parts are separated by #. With one part the whole string is shown;
                // otherwise only the first two parts are joined without a separator, so "A#B#C"
                // shows as AB.
                String[] addressService = pat.split(data.getUseraddress());
                if (addressService.length == 1) {
                    selectedServiceAddress.setText(data.getUseraddress());
                } else {
                    String detailAddress = addressService[0] + addressService[1];
                    selectedServiceAddress.setText(detailAddress);
                }
            }
            selectedServiceTime.setText(data.getEndtime());
        }

    }



    @OnClick(R.id.backLeftWhite)
    public void onClick() {
        onBackPressed();
    }
}
