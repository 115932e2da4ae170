/*
 * Base for support fragments: onCreateView inflates the subclass layout, binds views with
 * ButterKnife, sets context and a child fragment manager, then calls updateUI; onDestroyView
 * dismisses the loading dialog and unbinds. showProgress and hideProgress post their work to the
 * UI thread, so network callbacks can call them.
 */
package dhl.com.hydroelectricitymanager.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * 所有support Fragment的基类
 */
public abstract class BaseSupportFragment extends Fragment {

    protected Context context;
    /**
     * Child manager, so fragments added through it live inside this fragment's view.
     */
    protected FragmentManager fragmentMgr;
    /**
     * Made on the first showProgress and reused for later calls.
     */
    private ProgressDialog progressDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getContentView(), container, false);
        // Binding comes before updateUI so subclasses can use their bound views there.
        ButterKnife.bind(this, view);
        context = getActivity();
        fragmentMgr = getChildFragmentManager();
        updateUI();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideProgress();
        // After this, bound view fields are null; code that runs later, such as a handler message,
        // has to check them.
        ButterKnife.unbind(this);
    }

    protected abstract int getContentView();

    protected abstract void updateUI();

    public void showProgress() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(activity);
                progressDialog.setMessage("加载中...");
            }
            if (!activity.isFinishing()) {
                progressDialog.show();
            }
        });
    }

    /**
     * 隐藏加载框，可在网络线程调用
     */
    public void hideProgress() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        });
    }
}
