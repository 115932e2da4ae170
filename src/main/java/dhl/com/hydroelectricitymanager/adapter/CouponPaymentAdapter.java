/*
 * Shows coupons in a payment list using the item_coupon_payment layout. For the coupon at each
 * position whose state is "0", it fills the face value, the minimum spend, a ten-character cdkey
 * prefix, a scope label from the type code, the deadline date and a days-left countdown. It
 * follows the same steps as CouponListAdapter, except that the countdown keeps the layout's text
 * colour in both the remaining-days and the expired case.
 */
package dhl.com.hydroelectricitymanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import dhl.com.hydroelectricitymanager.R;
import dhl.com.model.coupon.CouponList;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 支付时显示优惠券
 */

public class CouponPaymentAdapter extends BaseAdapter {

    private Context context;
    /**
     * A null list gives a count of 0; each getView indexes it by position.
     */
    private List<CouponList> couponList;

    public CouponPaymentAdapter(Context context, List<CouponList> couponList) {
        this.context = context;
        this.couponList = couponList;
    }

    @Override
    public int getCount() {
        return couponList != null ? couponList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // The position is returned in place of the coupon object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_coupon_payment, parent, false);
        }
        TextView itemDiscountAmount = (TextView) convertView.findViewById(R.id.itemDiscountAmount);
        TextView itemLowestUse = (TextView) convertView.findViewById(R.id.itemLowestUse);
        TextView itemCouponToken = (TextView) convertView.findViewById(R.id.itemCouponToken);
        TextView itemDiscountOutDate = (TextView) convertView.findViewById(R.id.itemDiscountOutDate);
        TextView itemDiscountDate = (TextView) convertView.findViewById(R.id.itemDiscountDate);
        TextView itemDiscountUseWay = (TextView) convertView.findViewById(R.id.itemDiscountUseWay);

        // Fields are filled only if the row's own coupon has state "0". A non-numeric state throws
        // NumberFormatException.
        for (CouponList coupon : couponList.subList(position, position + 1)) {
            // The one-element subList means only the coupon at this position is tested, and the
            // get(position) reads below refer to it.
            if (Integer.parseInt(coupon.getState()) == 0) {
                /**优惠券面值*/
                String price = couponList.get(position).getPrice();
                /** 最低使用标准*/
                String lowestUse = couponList.get(position).getStartmoney();

                String couponToken = couponList.get(position).getCdkeys();
                /**优惠券使用范围**/
                String couponType = couponList.get(position).getType();
                // Type codes "0" to "3" pick the scope label; other codes set nothing, and a null
                // code throws NullPointerException.
                switch (couponType) {
                    case "0":
                        itemDiscountUseWay.setText("通用优惠券");
                        break;
                    case "1":
                        itemDiscountUseWay.setText("水电维修专用");
                        break;
                    case "2":
                        itemDiscountUseWay.setText("特色服务专用");
                        break;
                    case "3":
                        itemDiscountUseWay.setText("套餐服务专用");
                        break;
                }
                // Needs a cdkey of ten or more characters, or substring throws
                // StringIndexOutOfBoundsException.
                String cdkCoupon = couponToken.substring(0, 10);
                /**优惠券到期时间*/
                String deadline = couponList.get(position).getUsedeadline();
                // Keeps the yyyy-MM-dd part of the deadline for the date field.
                String deadlineCut = couponList.get(position).getUsedeadline().substring(0, 10);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                try {
                    // A deadline not in "yyyy-MM-dd HH:mm:ss" form throws ParseException, caught
                    // below, so only the countdown is skipped.
                    Date deadTime = sdf.parse(deadline);
                    //到期时间的时间戳
                    long timeStamp = deadTime.getTime() / 1000;
                    //系统当前时间的时间戳
                    long now = System.currentTimeMillis() / 1000;
                    if (timeStamp >= now) {
                        // Seconds left become whole days plus one: 200000 s gives 200000/3600 =
                        // 55, 55/24 = 2, plus 1 = 3, so "还有3天过期".
                        long timeSub = (timeStamp - now) / 3600 / 24 + 1;
                        int timeSubDays = (int) timeSub;
                        itemDiscountOutDate.setText("还有" + timeSubDays + "天过期");
                    } else {
                        itemDiscountOutDate.setText("已过期");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                itemDiscountAmount.setText(price);
                itemLowestUse.setText("满"+lowestUse +"元可用");
                itemCouponToken.setText(cdkCoupon);
                itemDiscountDate.setText(deadlineCut);
            }
        }

        return convertView;
    }
}
