/*
 * Shows the plumbers collected by the user whose id is saved in preferences, lets the user pick
 * one in delete mode to cancel its collection, and opens a detail page when a row is tapped.
 * getData reads the saved location and user id and then requests the list. Each network callback
 * turns its outcome into a Message with one of the what codes and sends it to handler, so all view
 * changes happen in handleMessage. The editor button switches isDelete on and reloads, which makes
 * PlumberAdapter show check boxes. btnDelete reads the adapter's chosen index and confirms through
 * cancelCollection, whose success leaves delete mode and reloads.
 */
package dhl.com.hydroelectricitymanager.activity;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import dhl.com.api.ApiResponse;
import dhl.com.core.engine.ActionCallbackListener;
import dhl.com.hydroelectricitymanager.App;
import dhl.com.hydroelectricitymanager.R;
import dhl.com.hydroelectricitymanager.util.handler.IStaticHandler;
import dhl.com.hydroelectricitymanager.util.handler.StaticHandlerFactory;
import dhl.com.model.StaffInformation;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 */
public class MyCollectActivity extends BaseActivity implements IStaticHandler, AdapterView.OnItemClickListener {

    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.editor)
    TextView editor;
    @Bind(R.id.listCollection)
    ListView listCollection;
    @Bind(R.id.btnDelete)
    Button btnDelete;
    /**
     * Read by PlumberAdapter.getView to decide whether rows show a check box; set by the editor
     * click and cleared after a successful cancel.
     */
    public boolean isDelete = false;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.textView1)
    TextView textView;
    /**
     * Built from this activity, which implements IStaticHandler, so the messages sent to it are
     * handled in handleMessage.
     */
    private Handler handler = StaticHandlerFactory.create(this);
    /**
     * The six codes are the what values passed from the network callbacks to handleMessage, so
     * each must stay distinct for the switch.
     */
    public static final int REQUEST_SUCCESS = 0X401;
    public static final int REQUEST_FAILURE = 0X402;
    public static final int REQUEST_FAILURE_EMPTY = 0X403;
    public static final int CANCLE_SUCCESS = 0X404;
    public static final int CANCLE_FAILURE = 0X405;
    public static final int CANCEL_FAILURE_EMPTY = 0X406;
    /**
     * Id of the entry chosen for cancelling; onClick sets it before cancelCollection reads it
     * inside the dialog callback.
     */
    private String plumberId;
    /**
     * Last list delivered by REQUEST_SUCCESS; the adapter is built from this same list, so a row
     * position indexes it directly.
     */
    private List<StaffInformation> plumber;
    private PlumberAdapter adapter;
    private String userId;
    /**
     * Refreshed on each getData call; getView parses these as the user's own position when it
     * computes distances.
     */
    private String myLng;
    private String myLat;

    @OnClick({R.id.tvTitle, R.id.editor, R.id.btnDelete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvTitle:
                onBackPressed();
                break;
            case R.id.editor:
                // With nothing loaded there is nothing to delete, so delete mode is not entered.
                if (plumber == null || plumber.size() == 0) {
                    Toast.makeText(context, "您暂时还没有收藏", Toast.LENGTH_SHORT).show();
                } else {
                    isDelete = true;
                    btnDelete.setVisibility(View.VISIBLE);
                    // The reload builds a new adapter whose rows are drawn with isDelete already
                    // true, so the check boxes appear.
                    getData();
                }
                break;
            case R.id.btnDelete:
                // 10000 表示没有选中任何条目
                if (adapter.getIndex() != 10000) {
                    plumberId = plumber.get(adapter.getIndex()).getId();
                    cancelCollection();
                } else {
                    Toast.makeText(context, "请选择一个水电工", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (plumber != null) {
            plumber = null;
        }
    }


    /**
     * Applies every outcome sent by getData and cancelCollection, choosing the view change by
     * msg.what.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case REQUEST_SUCCESS:
                // obj here is the non-empty list that getData's callback sent.
                plumber = (List<StaffInformation>) msg.obj;
                if (!plumber.isEmpty() && plumber != null) {
                    // An earlier empty answer hid the list; show it again.
                    textView.setVisibility(View.GONE);
                    // The bound fields can be null because unbind sets them to null.
                    if (scrollView != null) {
                        scrollView.setVisibility(View.VISIBLE);
                    }
                    // A fresh adapter on each load also starts with an empty check box list and a
                    // fresh index, so choices from an earlier delete mode do not carry over.
                    adapter = new PlumberAdapter(context, plumber);
                    listCollection.setAdapter(adapter);
                    listCollection.setOnItemClickListener(this);
                } else handler.sendEmptyMessage(REQUEST_FAILURE);
                break;
            case REQUEST_FAILURE:
                // Empty result: show the placeholder text and hide the list.
                textView.setVisibility(View.VISIBLE);
                if (scrollView != null) {
                    scrollView.setVisibility(View.GONE);
                }
                break;
            case CANCLE_SUCCESS:
                if (btnDelete != null) {
                    btnDelete.setVisibility(View.INVISIBLE);
                }
                // Delete mode is turned off before the reload, so the rebuilt rows come back
                // without check boxes.
                isDelete = false;
                getData();
                break;
            case CANCLE_FAILURE:
                // obj is the server's message string from data.getMsg().
                String message = (String) msg.obj;
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                break;
            case REQUEST_FAILURE_EMPTY:
            // Both request failures share one toast; the list on screen is left as it was.
            case CANCEL_FAILURE_EMPTY:
                Toast.makeText(context, "请求网络数据失败！", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_my_collect;
    }

    @Override
    protected void updateUI() {
        getData();
    }

      /*取消收藏*/

    private void cancelCollection() {
        // The request goes out only from the positive button, using plumberId set by onClick and
        // userId from the last getData.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("是否要取消收藏？").setNegativeButton("否", null)
                .setPositiveButton("是", (dialog, which) -> {
                            dialog.dismiss();
                            App.getAppAction().cancelCollection(plumberId, userId, new ActionCallbackListener<ApiResponse<Void>>() {
                                @Override
                                public void onActionSuccess(ApiResponse<Void> data) {
                                    // Only state 200 counts as success; any other state shows the
                                    // server's message through CANCLE_FAILURE.
                                    if (data.getState() == 200) {
                                        handler.sendEmptyMessage(CANCLE_SUCCESS);
                                    } else {
                                        Message msg = Message.obtain();
                                        String message = data.getMsg();
                                        msg.what = CANCLE_FAILURE;
                                        msg.obj = message;
                                        handler.sendMessage(msg);
                                    }
                                }

                                @Override
                                public void onActionFailure(int errorCode, String message) {
                                    // errorCode and message are not used; the user sees the
                                    // generic failure toast.
                                    handler.sendEmptyMessage(CANCEL_FAILURE_EMPTY);
                                }
                            });
                        }
                ).setCancelable(true);
        builder.create().show();
    }

    /*
  *返回到该页面时重新获取数据
  * */
    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from another page, for example the detail page, fetches the list again;
        // notifyDataSetChanged redraws the current adapter until the new result arrives.
        getData();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    /*列表条目点击事件:跳转到水电工详细信息页面*/
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes plumber because the adapter was built from that same list.
        StaffInformation staffInformation =
                plumber.get(position);
        if (staffInformation != null) {
            // The copy includes the distance text that getView stored, either the computed
            // kilometres or "NULL", and travels as the intent extra "information_detail_data".
            StaffInformation mStaffInformation = new StaffInformation(staffInformation.getPicture(), staffInformation.getGade(), staffInformation.getRobnumber(),
                    staffInformation.getType(), staffInformation.getIntroduce(), staffInformation.getMien(), staffInformation.getSpecificaddress(),
                    staffInformation.getName(), staffInformation.getDistance(), staffInformation.getId());
            Intent intent = new Intent(this, StaffInformationDetailActivity.class);
            intent.putExtra("information_detail_data", mStaffInformation);
            startActivity(intent);
        }
    }

    /**
     * 读取本地保存的定位和用户信息，再请求收藏列表
     **/
    private void getData() {
        // The empty defaults make missing preferences fail the isEmpty checks below.
        myLng = App.getPrefsHelper().getString("my_lng", "");
        myLat = App.getPrefsHelper().getString("my_lat", "");
        userId = App.getPrefsHelper().getString("user_id", "");
        // Without a saved location no request is made; the user is sent to ContainerActivity
        // instead.
        if (TextUtils.isEmpty(myLat) || TextUtils.isEmpty(myLng)) {
            Toast.makeText(context, "请先定位", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(context, ContainerActivity.class));
        } else {
            // Only a non-empty user id is sent to getPlumberInfo; otherwise the value is handed to
            // checkUid.
            if (!TextUtils.isEmpty(userId)&&userId!=null) {
                App.getAppAction().getPlumberInfo(userId, new ActionCallbackListener<ApiResponse<List<StaffInformation>>>() {
                    @Override
                    public void onActionSuccess(ApiResponse<List<StaffInformation>> data) {
                        List<StaffInformation> mStaffInformation = data.getData();
                        // A null or empty list takes the empty-state path instead of
                        // REQUEST_SUCCESS.
                        if (mStaffInformation != null && !mStaffInformation.isEmpty()) {
                            Message msg = Message.obtain();
                            msg.what = REQUEST_SUCCESS;
                            msg.obj = mStaffInformation;
                            handler.sendMessage(msg);
                        } else handler.sendEmptyMessage(REQUEST_FAILURE);
                    }

                    @Override
                    public void onActionFailure(int errorCode, String message) {
                        handler.sendEmptyMessage(REQUEST_FAILURE_EMPTY);

                    }
                });
            } else {
                checkUid(userId, this);
            }
        }
    }

    /**
     * Draws one row per collected plumber and, in delete mode, makes the row check boxes act as a
     * single choice whose position btnDelete reads through getIndex.
     */
    class PlumberAdapter extends BaseAdapter {
        private Context mContext;
        private List<StaffInformation> staffInformation;
        /**
         * Holds the check boxes given out in delete mode, so the listener can clear them all
         * before checking the one that was touched.
         */
        List<CheckBox> checkBoxList = new ArrayList<>();
        /**
         * Starts at 0 until a box changes, and row 0 is pre-checked in delete mode, so an
         * untouched selection means the first entry.
         */
        private int index;

        /*构造方法获取上下文以及数据*/
        public PlumberAdapter(Context context, List<StaffInformation> staffInformation) {
            this.mContext = context;
            this.staffInformation = staffInformation;
        }

        public int getIndex() {
            return index;
        }

        @Override
        public int getCount() {
            return staffInformation != null ? staffInformation.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the entry; callers look entries up in plumber.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as it is; only a missing one is inflated.
            if (convertView == null) {
                convertView = View.inflate(MyCollectActivity.this, R.layout.item_plumber_information, null);
            }
            CircleImageView itemImage = (CircleImageView) convertView.findViewById(R.id.itemImage);
            RatingBar starImage = (RatingBar) convertView.findViewById(R.id.starImage);
            TextView staffName = (TextView) convertView.findViewById(R.id.staffName);
            TextView starRank = (TextView) convertView.findViewById(R.id.starRank);
            TextView distance = (TextView) convertView.findViewById(R.id.distance);
            TextView takeOrderTimes = (TextView) convertView.findViewById(R.id.takeOrderTimes);
            TextView gradeStar = (TextView) convertView.findViewById(R.id.gradeStar);
            CheckBox cancelChecked = (CheckBox) convertView.findViewById(R.id.cancelChecked);
            String lng = staffInformation.get(position).getLongitude();
            String lat = staffInformation.get(position).getLatitude();
            if (TextUtils.isEmpty(lng) || TextUtils.isEmpty(lat)) {
                // The "NULL" distance text is stored on the entry and later copied into the detail
                // intent.
                staffInformation.get(position).setDistance("NULL");
                distance.setText("缺少经纬度");
            } else {
                double startLng = Double.parseDouble(lng);
                double startLat = Double.parseDouble(lat);
                // getData must have saved myLng and myLat before any rows are drawn; it does,
                // because the list is only requested when both are present.
                double endLng = Double.parseDouble(myLng);
                double endLat = Double.parseDouble(myLat);
                float[] resultDistance = new float[1];
                Location.distanceBetween(startLat, startLng, endLat, endLng, resultDistance);
                // The metres are truncated to whole hundreds, then divided to kilometres with one
                // decimal: 2345.6 m becomes 2345, then 23, then 2.3.
                double mydistance = ((int) resultDistance[0]) / 100 / 10.0;
                staffInformation.get(position).setDistance(mydistance + "公里");
                distance.setText(mydistance + "公里");
            }
            /*使用Glide联网加载图片*/
            Glide.with(MyCollectActivity.this).load(staffInformation.get(position).getPicture()).into(itemImage);
            /*设置水电工等级*/
            String staffType = staffInformation.get(position).getType();
            // getType must not be null, since equals is called on it. Only types "2" and "3" also
            // set a background drawable.
            if (staffType.equals("1")) {
                starRank.setText("高级水电工");
            } else if (staffType.equals("2")) {
                starRank.setText("中级水电工");
                starRank.setBackgroundResource(R.drawable.button_blue_grade);
            } else if (staffType.equals("3")) {
                starRank.setText("中级水电工");
                starRank.setBackgroundResource(R.drawable.button_orange_grade);
            } else {
                starRank.setText("未填写");
            }
            staffName.setText(staffInformation.get(position).getName());
            takeOrderTimes.setText("接单" + staffInformation.get(position).getRobnumber() + "次");
            String grade = staffInformation.get(position).getGade();
            // A missing grade defaults to "4.0" and is written back to the entry so that the
            // detail page receives it.
            if (grade == null || TextUtils.isEmpty(grade)) {
                staffInformation.get(position).setGade("4.0");
                gradeStar.setText("4.0");
            } else {
                double grades = Double.parseDouble(grade);
                // Truncates to one decimal: 4.56 gives 45.6, then 45, then 4.5. The rating bar
                // gets the unrounded value instead.
                double staffGrade = ((int) (grades * 10)) / 10.0;
                staffInformation.get(position).setGade(staffGrade + "");
                gradeStar.setText(staffGrade + "");
                starImage.setRating(Float.parseFloat(grade));
            }
            if (isDelete) {
                if (cancelChecked != null) {
                    cancelChecked.setVisibility(View.VISIBLE);
                    // Row 0 starts checked, which matches index starting at 0.
                    if (position == 0) {
                        cancelChecked.setChecked(true);
                    }
                    checkBoxList.add(cancelChecked);
                    // Unchecks every recorded box and then re-applies this box's own state, so the
                    // boxes act as a single choice. A checked box records its position and an
                    // unchecked one records the no-selection value.
                    cancelChecked.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        for (CheckBox box : checkBoxList) {
                            box.setChecked(false);
                        }
                        cancelChecked.setChecked(isChecked);
                        if (isChecked) {
                            index = position;
                        } else {
                            index = 10000;
                        }
                    });
                }
            }
            return convertView;
        }
    }
}
