/*
 * Quantity dialog: it shows an item title, a service title and a unit, plus an editable count that
 * the plus and minus buttons change. newInstance puts the three strings into the argument bundle.
 * onCreate reads them back, and onCreateDialog binds the views and fills them. On OK the count
 * goes to the host activity if it implements DialogFinishListener. The count lives in a field that
 * starts at 1 and is not saved, so a rebuilt dialog starts at 1 again.
 */
package dhl.com.hydroelectricitymanager.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import dhl.com.hydroelectricitymanager.R;

public class FeatureSelectServiceDialogFragment extends DialogFragment {
    private static final String TAG = "FeatureSelectServiceDialogFragment";

    private String mItemTitle;

    private String mTitle;

    private String mUnit;

    /**
     * Scratch copy of the field text, used only inside onClick.
     */
    private String numString;

    /**
     * Shared by onClick and the OK handler, which both overwrite it from the field.
     */
    private int number = 1;

    @Bind(R.id.dialog_item_title)
    TextView mItemView;

    @Bind(R.id.dialog_service_title)
    TextView mTitleView;

    @Bind(R.id.dialog_service_unit)
    TextView mUnitView;

    @Bind(R.id.dialog_num)
    EditText mNumberView;

    /**
     * The keys "item", "title" and "unit" must match those read in onCreate. Arguments survive
     * fragment recreation, while plain fields do not.
     */
    public static FeatureSelectServiceDialogFragment newInstance(String itemTitle, String title, String unit) {

        Bundle args = new Bundle();
        FeatureSelectServiceDialogFragment fragment = new FeatureSelectServiceDialogFragment();
        args.putString("item", itemTitle);
        args.putString("title", title);
        args.putString("unit", unit);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View inflate = View.inflate(getActivity(), R.layout.dialog_feature_select_service, null);

        // The bound fields are null until this call, so it must come before the setText calls.
        ButterKnife.bind(this, inflate);

        mItemView.setText(mItemTitle);

        mTitleView.setText(mTitle);

        mUnitView.setText(mUnit);

        mNumberView.setText(String.valueOf(number));

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setView(inflate)
                .setPositiveButton("确定", (dialog, which) -> {
                    // The quantity is the field's, typed or set by + and -; a field that holds no
                    // count keeps the last one.
                    try {
                        number = Integer.parseInt(mNumberView.getText().toString());
                    } catch (NumberFormatException e) {
                        // number stays as it was
                    }
                    if(getActivity() instanceof DialogFinishListener) {
                        ((DialogFinishListener) getActivity()).onDismissDialog(number);
                    }
                })
                .setNegativeButton("取消", null);
        return builder.create();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the fragment was built without newInstance. The three strings then stay null
        // and the views show empty text.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mItemTitle = arguments.getString("item");
            mTitle = arguments.getString("title");
            mUnit = arguments.getString("unit");
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields so that the destroyed views are not kept alive by the fragment.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.dialog_add, R.id.dialog_sub})
    public void onClick(View view) {
        numString = mNumberView.getText().toString();

        // An empty field counts as 1, so plus gives 2 and minus shows the minimum warning.
        if (TextUtils.isEmpty(numString)) {
            numString = "1";
        }

        try {
            number = Integer.parseInt(numString);
        } catch (NumberFormatException e) {
            // More digits than an int holds: the count is at its upper limit.
            number = Integer.MAX_VALUE;
        }

        // Example: with "5" in the field, add writes 6 and sub writes 4; with "1", sub shows the
        // minimum toast and leaves the field unchanged.
        switch (view.getId()) {
            case R.id.dialog_add:
                // Excluding Integer.MAX_VALUE keeps number + 1 from overflowing into a negative
                // value.
                if (number >= 1 && number < Integer.MAX_VALUE) {
                    number = number + 1;
                    mNumberView.setText(String.valueOf(number));
                } else {
                    Toast.makeText(getActivity(), "数量已达上限!", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.dialog_sub:
                if (number > 1 && number < Integer.MAX_VALUE) {
                    number = number - 1;
                    mNumberView.setText(String.valueOf(number));
                } else {
                    Toast.makeText(getActivity(), "数量最少为1!", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Implemented by the hosting activity, which receives the confirmed count. Cancel never calls
     * it.
     */
    public interface DialogFinishListener {
        void onDismissDialog(int number);
    }

    /**
     * The fixed tag identifies this dialog in the FragmentManager.
     */
    public void show(FragmentManager fragmentManager) {
        super.show(fragmentManager, TAG);
    }
}
