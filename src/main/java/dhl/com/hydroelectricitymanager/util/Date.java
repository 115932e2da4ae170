/*
 * Prints the current time in milliseconds, then builds and prints the next fifteen days as strings
 * in the default locale's weekday, month and day format.
 */
package dhl.com.hydroelectricitymanager.util;

import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Date {
    /**
     * Length of one day in milliseconds, added once per loop pass to step the timestamp forward.
     */
    private static long MILLIS_OF_DAY = DateUtils.DAY_IN_MILLIS;
    //一小时的毫秒数
    private static long MILLS_OF_HOUR = DateUtils.HOUR_IN_MILLIS;
    //一分钟的毫秒数
    private static long MILLS_OF_MINUTE = DateUtils.MINUTE_IN_MILLIS;

    protected void getDate() {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        long present = System.currentTimeMillis();    //当前毫秒数
        System.out.println("time millis: " + present);
        calendar.setTimeInMillis(present);
        long hour = calendar.get(Calendar.HOUR);
        // Pattern gives the full weekday name, then two-digit month and day; for example, a Monday
        // on 3 June formats as "Monday 06 03" in an English locale.
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE MM dd", Locale.getDefault());
        List<String> dates = new ArrayList<>();
        List<List<List<Map<String, String>>>> list_3d = new ArrayList<>();

        List<List<Map<String, String>>> list_2d = new ArrayList<>();
        for (int i = 0; i < 15; i++) {
            // The day is added before formatting, so the first entry is tomorrow, the fifteenth is
            // fifteen days ahead, and today is never listed.
            present += MILLIS_OF_DAY;
            calendar.setTimeInMillis(present);
            String time = sdf.format(calendar.getTime());
            System.out.println("time : " + time);
            dates.add(time);
        }

        for (int i = 0; i < 24; i++) {

        }
        System.out.println("dates: " + dates);
    }


}
