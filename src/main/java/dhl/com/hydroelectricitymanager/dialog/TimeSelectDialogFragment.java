/*
 * Dialog fragment showing a time picker. On OK it reads the hour and minute and passes them, with
 * the picker, to an optional listener. DateSelectDialogFragment opens it after a date is chosen
 * and hands over its own listener. The listener is a plain field and is not kept when the system
 * recreates the fragment.
 */
package dhl.com.hydroelectricitymanager.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TimePicker;

import dhl.com.hydroelectricitymanager.R;

/**
 * 时间选择器
 */

public class TimeSelectDialogFragment extends DialogFragment {
    private static final String TAG = "TimeSelectDialogFragment";
    private TimePickerDialog.OnTimeSetListener mOnTimeSetListener;

    /**
     * Android needs a public no-argument constructor to recreate the fragment.
     */
    public TimeSelectDialogFragment() {
    }

    /**
     * Must be called before show. Otherwise the chosen time is not reported.
     */
    public void setOnTimeSetListener(TimePickerDialog.OnTimeSetListener onTimeSetListener) {
        mOnTimeSetListener = onTimeSetListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with no parent because the AlertDialog hosts the view.
        View inflate = View.inflate(getActivity(), R.layout.dialog_fragment_time_select, null);
        TimePicker timePicker = (TimePicker) inflate.findViewById(R.id.timePicker);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setView(inflate)
                .setPositiveButton("确定", (dialog, which) -> {
                    int hour;
                    // getHour and getMinute exist only from API 23 (M); older releases use the
                    // getCurrent variants, which return Integer and are unboxed here. The hour is
                    // 0–23 in both cases, whatever the display mode.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        hour = timePicker.getHour();
                    } else {
                        hour = timePicker.getCurrentHour();
                    }
                    int minute;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        minute = timePicker.getMinute();
                    } else {
                        minute = timePicker.getCurrentMinute();
                    }
                    // Reports nothing without a listener, as after the system recreated the
                    // dialog. Cancelling reports nothing.
                    if (mOnTimeSetListener != null) {
                        mOnTimeSetListener.onTimeSet(timePicker, hour, minute);
                    }
                })
                .setNegativeButton("取消", null);
        return builder.create();
    }

    /**
     * The fixed tag identifies this dialog in the FragmentManager.
     */
    public void show(FragmentManager fragmentManager) {
        super.show(fragmentManager, TAG);
    }
}
