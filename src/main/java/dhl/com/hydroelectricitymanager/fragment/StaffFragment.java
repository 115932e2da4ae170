/*
 * Shows a list of staff for the stored area, fetched with App.getAppAction().filterPlumber, and
 * opens a detail screen for a tapped row. Both onStart (filtered by the type read from the
 * filter_type preference) and initUI (only when a stored location exists) send that request. Their
 * callbacks touch no views: they post Messages with result codes, and handleMessage turns those
 * into an adapter on listStaff or a toast. StaffAdapter draws each StaffInformation with its
 * distance from the stored position, a badge by type and a rating, and writes the formatted
 * distance and grade back into the item, which onItemClick then copies into the detail screen's
 * extra. The filter_type preference is cleared again in onResume, onPause, onStop and onDestroy.
 */
package dhl.com.hydroelectricitymanager.fragment;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import dhl.com.api.ApiResponse;
import dhl.com.core.engine.ActionCallbackListener;
import dhl.com.hydroelectricitymanager.App;
import dhl.com.hydroelectricitymanager.R;
import dhl.com.hydroelectricitymanager.activity.ContainerActivity;
import dhl.com.hydroelectricitymanager.activity.StaffInformationDetailActivity;
import dhl.com.hydroelectricitymanager.util.handler.IStaticHandler;
import dhl.com.hydroelectricitymanager.util.handler.StaticHandlerFactory;
import dhl.com.model.StaffInformation;

import java.util.List;

public class StaffFragment extends BaseSupportFragment implements IStaticHandler, AdapterView.OnItemClickListener {
    /**
     * What-codes that the request callbacks post and handleMessage switches on. REQUEST_* come
     * from initUI's request and FILTER_* from onStart's, while NOT_OPEN comes from either one when
     * the state is 300.
     */
    public static final int REQUEST_SUCCESS = 257;
    public static final int REQUEST_FAILURE = 258;
    public static final int REQUEST_EMPTY = 259;
    public static final int NOT_OPEN = 260;
    public static final int FILTER_EMPTY = 261;
    public static final int FILTER_SUCCESS = 262;
    @Bind(R.id.listStaff)
    ListView listStaff;
    private View mainView;
    private StaffAdapter adapter;
    /**
     * The user's own stored position as strings, read in initUI and used by StaffAdapter for
     * distances; they stay empty when no location has been saved.
     */
    private String myLat;
    private String myLng;
    private String areaId;
    /**
     * The list last shown by handleMessage; the adapter holds this same list object, so a position
     * from onItemClick indexes the tapped row.
     */
    private List<StaffInformation> informations;
    private Handler handler = StaticHandlerFactory.create(this);
    private String plumberType;
    private StaffAdapter staffAdapter;
    /**
     * The empty-result toast text for onStart's request, chosen by type; an empty or unknown type
     * does not assign it, so it keeps its earlier value, or null on a first start.
     */
    private String message;

    @Override
    protected int getContentView() {
        return R.layout.hydroelectricity_staff_list;
    }

    @Override
    protected void updateUI() {
        initUI();
    }

    @Override
    public void onStart() {
        super.onStart();
        System.out.println("打印一下：onStart");
        // onStart runs before onResume clears this key, so a type written before the fragment
        // starts applies to this start's request only, unless it is written again.
        plumberType = App.getPrefsHelper().getString("filter_type", "");
        switch (plumberType) {
            case "1":
                message = "该区域暂时没有高级水电工";
                break;
            case "2":
                message = "该区域暂时没有中级水电工";
                break;
            case "3":
                message = "该区域暂时没有初级水电工";
                break;
            case "":
                break;
        }
        System.out.println("水电工的类别：" + plumberType);
        showProgress();
        // Runs on every start, even with an empty type. State 300 posts the server's message as
        // NOT_OPEN, and state 200 posts FILTER_EMPTY or FILTER_SUCCESS; any other state posts
        // nothing, so the list stays as it was.
        App.getAppAction().filterPlumber(areaId, plumberType, new ActionCallbackListener<ApiResponse<List<StaffInformation>>>() {
            @Override
            public void onActionSuccess(ApiResponse<List<StaffInformation>> data) {
                hideProgress();
                int state = data.getState();
                if (state == 300){
                    Message msg = Message.obtain();
                    msg.what = NOT_OPEN;
                    msg.obj = data.getMsg();
                    handler.sendMessage(msg);
                } else if (state == 200) {
                    if (data.getData() == null || data.getData().isEmpty()) {
                        Message msg = Message.obtain();
                        msg.what = FILTER_EMPTY;
                        msg.obj = message;
                        handler.sendMessage(msg);
                    } else {
                        List<StaffInformation> staffList = data.getData();
                        Message msg = Message.obtain();
                        msg.what = FILTER_SUCCESS;
                        msg.obj = staffList;
                        handler.sendMessage(msg);
                    }
                }
            }

            @Override
            public void onActionFailure(int errorCode, String message) {
                hideProgress();
                // errorCode and message are dropped; handleMessage shows one fixed toast for
                // REQUEST_FAILURE.
                handler.sendEmptyMessage(REQUEST_FAILURE);
            }
        });
    }

    private void initUI() {
        myLng = App.getPrefsHelper().getString("my_lng","");
        myLat = App.getPrefsHelper().getString("my_lat","");
        areaId = App.getPrefsHelper().getString("area_id","");
        // The request runs only when both coordinates are stored; otherwise a short toast is shown
        // and ContainerActivity is started.
        if (!TextUtils.isEmpty(myLat) && !TextUtils.isEmpty(myLng)){
            System.out.println("lng:"+myLng+"lat"+myLat);

            // 获取区域内的所有的水电工
            showProgress();
            // The same request as in onStart, but its results map to the REQUEST_* codes, with one
            // fixed empty-result text in place of the per-type one; plumberType is whatever
            // onStart last read.
            App.getAppAction().filterPlumber(areaId, plumberType, new ActionCallbackListener<ApiResponse<List<StaffInformation>>>() {
                @Override
                public void onActionSuccess(ApiResponse<List<StaffInformation>> data) {
                    hideProgress();
                    int state = data.getState();
                    if (state == 300){
                        Message msg = Message.obtain();
                        msg.what = NOT_OPEN;
                        msg.obj = data.getMsg();
                        handler.sendMessage(msg);
                    }else if (state == 200){
                        if (data.getData() == null || data.getData().isEmpty()){
                            Message msg = Message.obtain();
                            msg.what = REQUEST_EMPTY;
                            msg.obj = "该区域暂时没有水电工";
                            handler.sendMessage(msg);

                        }else {
                            List<StaffInformation> staffList = data.getData();
                            Message msg = Message.obtain();
                            msg.what = REQUEST_SUCCESS;
                            msg.obj = staffList;
                            handler.sendMessage(msg);
                        }
                    }

                }

                @Override
                public void onActionFailure(int errorCode, String message) {
                    hideProgress();
                    handler.sendEmptyMessage(REQUEST_FAILURE);
                }
            });
        }else {
            Toast.makeText(getActivity(),"请先定位",Toast.LENGTH_SHORT).show();
            getActivity().startActivity(new Intent(getActivity(),ContainerActivity.class));
        }

    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what){
            case REQUEST_SUCCESS:
                informations = (List<StaffInformation>)msg.obj;
                // listStaff is null once onDestroyView has unbound the view.
                if (informations != null && !informations.isEmpty() && listStaff != null){
                    adapter= new StaffAdapter(getActivity(), informations);
                    listStaff.setAdapter(adapter);
                    listStaff.setOnItemClickListener(this);
                }
                break;
            case REQUEST_FAILURE:
                // Failures from both requests land here, because both send REQUEST_FAILURE.
                Toast.makeText(getActivity(),"网络请求错误！", Toast.LENGTH_SHORT).show();
                break;
            // Unlike FILTER_EMPTY, this leaves any rows already in listStaff on screen.
            case REQUEST_EMPTY:
                String info = (String) msg.obj;
                Toast.makeText(getActivity(), info, Toast.LENGTH_SHORT).show();
                break;
            case NOT_OPEN:
                String infos = (String) msg.obj;
                Toast.makeText(getActivity(),infos, Toast.LENGTH_SHORT).show();
                break;
            case FILTER_EMPTY:

                if (listStaff != null) {
                    // Clearing the adapter removes the earlier rows, so an empty filter result
                    // does not leave the previous list showing under the toast.
                    listStaff.setAdapter(null);
                }
                String infoes = (String) msg.obj;
                Toast.makeText(getActivity(), infoes, Toast.LENGTH_SHORT).show();
                break;
            case FILTER_SUCCESS:
                informations = (List<StaffInformation>)msg.obj;
                // listStaff is null once onDestroyView has unbound the view.
                if (informations != null && !informations.isEmpty() && listStaff != null){
                    adapter= new StaffAdapter(getActivity(), informations);
                    listStaff.setAdapter(adapter);
                    listStaff.setOnItemClickListener(this);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        System.out.println("打印一下：onResume");
        // The key is cleared after onStart has read it, so the next start requests with an empty
        // type unless a new value is written first.
        App.getPrefsHelper().edit().putString("filter_type","").apply();
    }

    @Override
    public void onStop() {
        super.onStop();
        System.out.println("打印一下：onStop");
        App.getPrefsHelper().edit().putString("filter_type","").apply();
    }

    @Override
    public void onPause() {
        super.onPause();
        System.out.println("打印一下：onPause");
        App.getPrefsHelper().edit().putString("filter_type","").apply();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!TextUtils.isEmpty(plumberType)){
            plumberType = null;
        }
        App.getPrefsHelper().edit().putString("filter_type","").apply();
    }

    /**
     * 适配器
     */
    class StaffAdapter extends BaseAdapter {
        /**
         * This is the same list object that handleMessage stores in informations, so the
         * setDistance and setGade calls in getView are seen by onItemClick.
         */
        private Context mContext;
        private List<StaffInformation> staffInformation;

        public StaffAdapter(Context context, List<StaffInformation> staffInformations) {
            mContext = context;
            staffInformation = staffInformations;
        }

        @Override
        public int getCount() {
            // A null list gives zero rows, so getView is never called for it.
            return staffInformation != null ? staffInformation.size() : 0;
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
            // Rows are reused, so each call below sets every child view again rather than only
            // filling fresh rows.
            if (convertView == null) {
                convertView =View.inflate(getActivity(), R.layout.item_hydroelectricity_staff_information, null);
            }
            ImageView itemImage = (ImageView) convertView.findViewById(R.id.itemImage);
            RatingBar starImage = (RatingBar) convertView.findViewById(R.id.starImage);
            TextView staffName = (TextView) convertView.findViewById(R.id.staffName);
            TextView starRank = (TextView) convertView.findViewById(R.id.starRank);
            TextView distance = (TextView) convertView.findViewById(R.id.distance);
            TextView takeOrderTimes = (TextView) convertView.findViewById(R.id.takeOrderTimes);
            TextView gradeStar = (TextView) convertView.findViewById(R.id.gradeStar);

            // 客户的距离
            String lng = staffInformation.get(position).getLongitude();
            String lat = staffInformation.get(position).getLatitude();
            // Without the user's own stored location there is no distance either.
            if (!TextUtils.isEmpty(lng) && !TextUtils.isEmpty(lat) && !TextUtils.isEmpty(myLng) && !TextUtils.isEmpty(myLat)){
                double startLng = Double.parseDouble(lng);
                double startLat = Double.parseDouble(lat);
                double endLng = Double.parseDouble(myLng);
                double endLat = Double.parseDouble(myLat);
                // 两点的距离
                float[] resultDistance = new float[1];
                // distanceBetween writes the distance in metres into resultDistance[0]; each point
                // is passed as latitude and then longitude.
                Location.distanceBetween(startLat, startLng, endLat, endLng, resultDistance);
                // The distance is truncated to 0.1 km, not rounded. For example, 12345.6 m becomes
                // 12345, then 123 by integer division, then 12.3 km.
                double mydistance = (int) resultDistance[0] / 100 / 10.0;
                staffInformation.get(position).setDistance(mydistance + "公里");
                distance.setText(mydistance + "公里");
            }else {
                // The item stores "NULL" while the row shows different text; onItemClick passes
                // the stored value on to the detail screen.
                staffInformation.get(position).setDistance("NULL");
                distance.setText("缺少经纬度");
            }

            // Glide.with(fragment) ties the image load to this fragment's lifecycle.
            Glide.with(StaffFragment.this)
                    .load(staffInformation.get(position).getPicture())
                    .into(itemImage);

            // 设置星星级别
            String staffType = staffInformation.get(position).getType();
            // The layout's badge colour, for a reused row that showed type 2 or 3.
            starRank.setBackgroundResource(R.drawable.bg_grade_red);
            // Types "1", "2" and "3" each get their own badge text, and 2 and 3 get other
            // backgrounds; any other type shows the fallback text on the red background set above.
            if (staffType.equals("1")){
                starRank.setText("五星级管家");
            } else if (staffType.equals("2")){
                starRank.setText("三星级管家");
                starRank.setBackgroundResource(R.drawable.button_blue_grade);
            } else if (staffType.equals("3")){
                starRank.setText("水电管家");
                starRank.setBackgroundResource(R.drawable.button_orange_grade);
            }else {
                starRank.setText("未填写");
            }

            staffName.setText(staffInformation.get(position).getName());
            // The order count is taken from getRobnumber and placed between the two fixed text
            // parts.
            takeOrderTimes.setText("接单"+staffInformation.get(position).getRobnumber()+"次");

            // 设置评分
            String grade = staffInformation.get(position).getGade();
            if (grade == null || TextUtils.isEmpty(grade)){
                // A missing grade is shown and stored as 4.0, and the RatingBar shows 4 stars.
                staffInformation.get(position).setGade("4.0");
                gradeStar.setText("4.0");
                starImage.setRating(4.0f);
            }else {
                double grades = Double.parseDouble(grade);
                // The RatingBar still gets the unrounded value.
                double staffGrade = (int)(grades * 10)/ 10.0;
                staffInformation.get(position).setGade( staffGrade +"");
                gradeStar.setText(staffGrade +"");
                starImage.setRating(Float.parseFloat(grade));
            }

            return convertView;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes informations, the list the adapter draws, so it holds the distance
        // and grade that getView wrote back for this visible row.
        StaffInformation staffInformation = informations.get(position);
        if (staffInformation != null){
            // xx水电工信息
            StaffInformation informationDetail =
                    new StaffInformation(staffInformation.getPicture(),staffInformation.getGade(),staffInformation.getRobnumber(),
                            staffInformation.getType(),staffInformation.getIntroduce(),staffInformation.getMien(),staffInformation.getSpecificaddress(),
                            staffInformation.getName(), staffInformation.getDistance(),staffInformation.getId());
            // The copy carries the formatted distance and the truncated grade, not the raw server
            // values.
            Intent intent = new Intent(getActivity(),StaffInformationDetailActivity.class);
            intent.putExtra("information_detail_data",informationDetail);
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding runs the binder's unbind, which sets listStaff to null; handleMessage checks
        // for that before touching the list.
        ButterKnife.unbind(this);
    }
}
