/*
 * Lists the user's annual service orders from MyService records. Each row shows a package name
 * built from the type code and the billing period, a price as "￥price/套", a payment-state label
 * and, for states "1" to "5", an expiry line. The expiry comes from parsing the order's end time
 * and adding one month for classify "1" or one year for classify "2". The type, period and expiry
 * strings are fields rather than locals, so each getView call reads values that earlier calls may
 * have set.
 */
package dhl.com.hydroelectricitymanager.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import dhl.com.hydroelectricitymanager.R;
import dhl.com.model.my.MyService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 显示我的年度服务列表
 */

public class MyAnnualService extends BaseAdapter {

    private Context context;
    private String time;
    private String type;
    /**
     * Written only when the end time parses; the state switch below shows it for states "1" to
     * "5".
     */
    private String deadline;
    private List<MyService> annualService;

    public MyAnnualService(Context context, List<MyService> annualService) {
        this.context = context;
        this.annualService = annualService;
    }

    @Override
    public int getCount() {
        return annualService != null ? annualService.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_annual_service, parent, false);
        }
        TextView itemServiceName = (TextView) convertView.findViewById(R.id.itemServiceName);
        TextView itemServicePrice = (TextView) convertView.findViewById(R.id.itemServicePrice);
        TextView payState = (TextView) convertView.findViewById(R.id.payState);
        TextView serviceTime = (TextView) convertView.findViewById(R.id.serviceTime);

        final String typeValue = annualService.get(position).getType();
        // Type "1" maps to "家庭套餐" and "2" to "商用套餐"; the null checks let a missing type pass
        // without throwing.
        if (typeValue != null && typeValue.equals("1")) {
            type = "家庭套餐";

        } else if (typeValue != null && typeValue.equals("2")) {
            type = "商用套餐";
        }
        String timeValue = annualService.get(position).getClassify();
        // An empty or null classify skips both the name text and the expiry calculation for this
        // row.
        if (timeValue != null && !TextUtils.isEmpty(timeValue)) {
            if (timeValue.equals("1")) {
                time = "[包月]";
            } else if (timeValue.equals("2")) {
                time = "[包年]";
            }
            itemServiceName.setText(type + time);
            String endTime = annualService.get(position).getEndtime();
            /**到期日期：结束时间加上套餐周期*/
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            if (endTime != null) {
                try {
                    Date dateTime = sdf.parse(endTime);
                    Calendar calendar = Calendar.getInstance();
                    if (dateTime != null) {
                        calendar.setTime(dateTime);
                    }
                    // Calendar.add moves the end time forward by one month or one year and adjusts
                    // the day of month when the target month is shorter.
                    if (timeValue.equals("1")) {
                        calendar.add(Calendar.MONTH, 1);// 日期加1个月
                    } else if (timeValue.equals("2")) {
                        calendar.add(Calendar.YEAR, 1);
                    }

                    Date deadlineDate = calendar.getTime();
                    // The result is formatted back with the same pattern, so the expiry shows both
                    // date and time.
                    deadline = "套餐服务到期日期:" + sdf.format(deadlineDate);
                } catch (ParseException e) {
                    // On a parse failure, deadline is not updated.
                    e.printStackTrace();
                }
            }
        }
        String state = annualService.get(position).getOrderstate();
        // A null order state throws NullPointerException; states other than "0" to "5" leave both
        // views unchanged.
        switch (state) {
            case "0":
                // Unpaid orders hide the expiry line; every other listed state shows it.
                serviceTime.setVisibility(View.GONE);
                payState.setText("未付款");
                break;
            case "1":
                payState.setText("待接单");
                serviceTime.setVisibility(View.VISIBLE);
                serviceTime.setText(deadline);
                break;
            case "2":
                payState.setText("待上门");
                serviceTime.setVisibility(View.VISIBLE);
                serviceTime.setText(deadline);
                break;
            case "3":
                payState.setText("待付附加费用");
                serviceTime.setVisibility(View.VISIBLE);
                serviceTime.setText(deadline);
                break;
            case "4":
                payState.setText("已完成");
                serviceTime.setVisibility(View.VISIBLE);
                serviceTime.setText(deadline);
                break;
            case "5":
                payState.setText("已评价");
                serviceTime.setVisibility(View.VISIBLE);
                serviceTime.setText(deadline);
                break;
        }
        // A price of 98 renders as "￥98/套".
        String price = "￥" + annualService.get(position).getPrice() + "/套";
        itemServicePrice.setText(price);

        return convertView;
    }
}
