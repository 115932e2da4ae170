/*
 * Dialog fragment that lets the user pick a date and then, from the same button, opens a
 * TimeSelectDialogFragment so that a date and a time are chosen one after the other. Both
 * listeners are plain fields that the caller sets before show. They are not saved with the
 * fragment, so a dialog the system rebuilds has none. Backing out of either dialog reports
 * nothing.
 */
package dhl.com.hydroelectricitymanager.dialog;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.DatePicker;

import dhl.com.hydroelectricitymanager.R;

/**
 * 日期选择器
 */

public class DateSelectDialogFragment extends DialogFragment {
    private static final String TAG = "DateSelectDialogFragment";
    /**
     * Called with the picked date. It can be null, in which case the date is dropped.
     */
    private DatePickerDialog.OnDateSetListener mOnDateSetListener;
    /**
     * Only passed on to the time dialog; this fragment never calls it itself.
     */
    private TimePickerDialog.OnTimeSetListener mOnTimeSetListener;

    /**
     * Android needs a public no-argument constructor to recreate the fragment.
     */
    public DateSelectDialogFragment() {
    }

    public void setOnDateSetListener(DatePickerDialog.OnDateSetListener onDateSetListener) {
        mOnDateSetListener = onDateSetListener;
    }

    /**
     * 设置为时间选择器
     *
     * @param onTimeSetListener 监听器
     */
    public void setOnTimeSetListener(TimePickerDialog.OnTimeSetListener onTimeSetListener) {
        mOnTimeSetListener = onTimeSetListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with no parent because the AlertDialog, not a container, hosts the view.
        View inflate = View.inflate(getActivity(), R.layout.dialog_fragment_date_select, null);
        DatePicker datePicker = (DatePicker) inflate.findViewById(R.id.datePicker);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setView(inflate)
                .setPositiveButton("选择时间", (dialog, which) -> {
                    // DatePicker months are zero-based (0 for January), so the listener receives
                    // 0–11. Nothing is reported without a date listener, as after the system
                    // recreated the dialog.
                    if (mOnDateSetListener != null) {
                        mOnDateSetListener.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                    }

                    // Created fresh on each press, so it has a time listener only if one was set
                    // here.
                    TimeSelectDialogFragment timeSelectDialogFragment = new TimeSelectDialogFragment();

                    if (mOnTimeSetListener != null) {
                        timeSelectDialogFragment.setOnTimeSetListener(mOnTimeSetListener);
                    }
                    dialog.dismiss();
                    // Uses this fragment's own FragmentManager. The time dialog is shown under its
                    // own tag.
                    timeSelectDialogFragment.show(getFragmentManager());
                });
        return builder.create();
    }

    /**
     * The fixed tag lets the FragmentManager find this dialog again by name.
     */
    public void show(FragmentManager fragmentManager) {
        super.show(fragmentManager, TAG);
    }
}
