/*
 * Fills coupon rows from a list of CouponList records. For the coupon at each position whose state
 * is "0", it shows the face value, the minimum-spend text, the first ten characters of the cdkey,
 * a usage-scope label chosen from the type code, and the date part of the deadline. It also shows
 * a day countdown in orange, or a gray "已过期" once the deadline has passed. Views are recycled
 * through convertView and looked up again on each call.
 */
package dhl.com.hydroelectricitymanager.adapter;

import android.content.Context;
import android.graphics.Color;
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
 * 优惠券listview数据显示
 */

public class CouponListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Read by position in every getView; getCount reports 0 when it is null.
     */
    private List<CouponList> couponList;

    public CouponListAdapter(Context context, List<CouponList> couponList) {
        this.context = context;
        this.couponList = couponList;
    }

    @Override
    public int getCount() {
        return couponList != null ? couponList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the coupon.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_discount_coupon, parent, false);
        }
        TextView itemDiscountAmount = (TextView) convertView.findViewById(R.id.itemDiscountAmount);
        TextView itemLowestUse = (TextView) convertView.findViewById(R.id.itemLowestUse);
        TextView itemCouponToken = (TextView) convertView.findViewById(R.id.itemCouponToken);
        TextView itemDiscountOutDate = (TextView) convertView.findViewById(R.id.itemDiscountOutDate);
        TextView itemDiscountDate = (TextView) convertView.findViewById(R.id.itemDiscountDate);
        TextView itemDiscountUseWay = (TextView) convertView.findViewById(R.id.itemDiscountUseWay);

        // The row is filled only when its own coupon has state "0". A state that is not an integer
        // throws NumberFormatException.
        for (CouponList coupon : couponList.subList(position, position + 1)) {
            // subList(position, position + 1) holds exactly one coupon, so the loop runs once and
            // the get(position) calls below read that same coupon.
            if (Integer.parseInt(coupon.getState()) == 0) {
                /**优惠券面值*/
                String price = couponList.get(position).getPrice();
                /** 最低使用标准*/
                String lowestUse = couponList.get(position).getStartmoney();

                String couponToken = couponList.get(position).getCdkeys();
                /**优惠券使用范围**/
                String couponType = couponList.get(position).getType();
                // A type outside "0" to "3" leaves the scope text unchanged, and a null type
                // throws NullPointerException from the string switch.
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
                // The shown token is the first ten characters; a cdkey shorter than ten throws
                // StringIndexOutOfBoundsException.
                String cdkCoupon = couponToken.substring(0, 10);
                /**优惠券到期时间*/
                String deadline = couponList.get(position).getUsedeadline();
                // The first ten characters of a "yyyy-MM-dd HH:mm:ss" value are the date part
                // alone.
                String deadlineCut = couponList.get(position).getUsedeadline().substring(0, 10);

                // The pattern must match the deadline string; a parse failure lands in the catch
                // below and leaves the countdown text as it was.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                try {
                    Date deadTime = sdf.parse(deadline);
                    //到期时间的时间戳
                    long timeStamp = deadTime.getTime() / 1000;
                    //系统当前时间的时间戳
                    long now = System.currentTimeMillis() / 1000;
                    System.out.println("时间为：" + now);
                    if (timeStamp >= now) {
                        // Whole days left plus one: 90000 s left gives 90000/3600 = 25, 25/24 = 1,
                        // plus 1 = 2, shown as "还有2天过期". A deadline equal to now shows 1 day.
                        long timeSub = (timeStamp - now) / 3600 / 24 + 1;
                        int timeSubDays = (int) timeSub;
                        itemDiscountOutDate.setText("还有" + timeSubDays + "天过期");
                        itemDiscountOutDate.setTextColor(Color.parseColor("#FF5722"));
                    } else {
                        itemDiscountOutDate.setText("已过期");
                        itemDiscountOutDate.setTextColor(Color.GRAY);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // These four texts are set after the date block, so they still appear when the
                // deadline fails to parse.
                itemDiscountAmount.setText(price);
                itemLowestUse.setText("满"+lowestUse +"元可用");
                itemCouponToken.setText(cdkCoupon);
                itemDiscountDate.setText(deadlineCut);
            }
        }

        return convertView;
    }
}
