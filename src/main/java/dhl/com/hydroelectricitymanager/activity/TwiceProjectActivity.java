/*
 * Lists the charge items of one project. updateUI sets the title to the "project" intent extra and
 * requests the project's charge details for the stored area_id. The callbacks post
 * REQUEST_SUCCESS, with the list, or REQUEST_FAILURE to handler. handleMessage then fills the
 * ListView or shows a network-failure toast. Tapping the title goes back.
 */
package dhl.com.hydroelectricitymanager.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import dhl.com.api.ApiResponse;
import dhl.com.core.engine.ActionCallbackListener;
import dhl.com.hydroelectricitymanager.App;
import dhl.com.hydroelectricitymanager.R;
import dhl.com.hydroelectricitymanager.util.handler.IStaticHandler;
import dhl.com.hydroelectricitymanager.util.handler.StaticHandlerFactory;
import dhl.com.model.TwicePaymentProject;

import java.util.List;

/**
 * 二次支付项目信息展示
 */
public class TwiceProjectActivity extends BaseActivity implements IStaticHandler {
    private static final int REQUEST_SUCCESS = 0x101;
    private static final int REQUEST_FAILURE = 0x102;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.listProject)
    ListView listProject;

    private String project;

    private Handler handler = StaticHandlerFactory.create(this);

    @Override
    protected int getContentView() {
        return R.layout.activity_twice_project;
    }

    @OnClick(R.id.tvTitle)
    public void onClick() {
        onBackPressed();
    }

    @Override
    protected void updateUI() {
        // The same extra is used both as the visible title and as the request parameter.
        project = getIntent().getStringExtra("project");
        // An empty string if no area_id is stored in preferences.
        String areaId = App.getPrefsHelper().getString("area_id", "");
        tvTitle.setText(project);
        App.getAppAction().getProjectChargeDetail(project, areaId, new ActionCallbackListener<ApiResponse<List<TwicePaymentProject>>>() {
            @Override
            public void onActionSuccess(ApiResponse<List<TwicePaymentProject>> data) {
                // A null or empty list is reported the same way as a network failure, so the user
                // sees the same toast.
                if (data.getData() != null && !data.getData().isEmpty()) {
                    Message msg = Message.obtain();
                    msg.what = REQUEST_SUCCESS;
                    msg.obj = data.getData();
                    handler.sendMessage(msg);
                } else {
                    handler.sendEmptyMessage(REQUEST_FAILURE);
                }
            }

            @Override
            public void onActionFailure(int errorCode, String message) {
                handler.sendEmptyMessage(REQUEST_FAILURE);
            }
        });
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case REQUEST_SUCCESS:
                List<TwicePaymentProject> projectList = (List<TwicePaymentProject>) msg.obj;
                if (projectList != null && !projectList.isEmpty()) {
                    ProjectAdapter adapter = new ProjectAdapter(this, projectList);
                    listProject.setAdapter(adapter);
                }
                break;
            case REQUEST_FAILURE:
                Toast.makeText(context, "请求网络数据失败！", Toast.LENGTH_SHORT).show();
                break;
        }
    }


    /**
     * getCount returns 0 for a null list; getView looks up both TextViews on every call and keeps
     * no holder in the tag.
     */
    class ProjectAdapter extends BaseAdapter {
        private Context mcontext;
        private List<TwicePaymentProject> twicePaymentProjects;

        public ProjectAdapter(Context context, List<TwicePaymentProject> twicePaymentProjects) {
            mcontext = context;
            this.twicePaymentProjects = twicePaymentProjects;
        }

        @Override
        public int getCount() {
            return twicePaymentProjects == null ? 0 : twicePaymentProjects.size();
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
                convertView = LayoutInflater.from(context).inflate(R.layout.item_twice_project, parent, false);
            }
            TextView projectName = (TextView) convertView.findViewById(R.id.projectName);
            TextView projectPrice = (TextView) convertView.findViewById(R.id.projectPrice);
            projectName.setText(twicePaymentProjects.get(position).getTitle());
            String price = twicePaymentProjects.get(position).getPrice();
            String unit = twicePaymentProjects.get(position).getUnit();
            // Only the exact text "面议" is shown alone; any other price is followed by its unit,
            // e.g. price "50" and unit "次" show "50/次".
            if (price.equals("面议")) {
                projectPrice.setText(price);
            } else {
                projectPrice.setText(price + "/" + unit);
            }

            return convertView;
        }
    }
}
