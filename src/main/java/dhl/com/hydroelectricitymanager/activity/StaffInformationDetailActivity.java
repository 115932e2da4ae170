/*
 * Shows one worker's profile from a StaffInformation passed in the Intent and lets the user toggle
 * whether that worker is in their collection. updateUI picks the record, and showData fills the
 * views and, when a user_id is stored in prefs, asks the server whether the worker is already
 * collected. Network callbacks do not touch views: they post message codes to handler, and
 * handleMessage updates the collect label or shows a toast. Clicking the collect label first
 * rechecks the state on the server and then collects or cancels depending on the answer, so the
 * toggle follows the server rather than the label on screen.
 */
package dhl.com.hydroelectricitymanager.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import java.util.regex.Pattern;

/**
 * 执行者信息详情页面
 */

public class StaffInformationDetailActivity extends BaseActivity implements IStaticHandler {
    /**
     * Codes posted to handler and read in handleMessage: SUCCESS and FAILURE set the label to
     * collected or not collected, DATA_EMPTY shows a network error toast, and IS_COLLECT and
     * NOT_COLLECT carry the server's msg in obj for a toast.
     */
    public static final int SHOW_COLLECTION_SUCCESS = 0X101;//已收藏
    public static final int SHOW_COLLECTION_FAILURE = 0X102;//未收藏
    public static final int SHOW_COLLECTION_DATA_EMPTY = 0X103;//网络请求失败
    public static final int IS_COLLECT = 0X104;//收藏失败 提示返回信息
    public static final int NOT_COLLECT = 0X105;//取消收藏失败 提示返回信息

    /**
     * Intent extra keys, each carrying a parcelable StaffInformation; the LOOK_INFORMATION one
     * opens a view-only page.
     */
    public static final String INFORMATION_DETAIL_DATA = "information_detail_data";
    public static final String LOOK_INFORMATION = "look_info";

    /**
     * The factory is given this activity, whose handleMessage receives the codes that the network
     * callbacks send.
     */
    private Handler handler = StaticHandlerFactory.create(this);
    @Bind(R.id.headPortrait)
    CircleImageView headPortrait;

    @Bind(R.id.staffName)
    TextView staffName;

    @Bind(R.id.orderNumber)
    TextView orderNumber;

    @Bind(R.id.grade)
    TextView grade;

    @Bind(R.id.typeRank)
    TextView typeRank;

    @Bind(R.id.distance)
    TextView distance;

    @Bind(R.id.noPhoto)
    TextView noPhoto;

    @Bind(R.id.serviceScope)
    TextView serviceScope;

    @Bind(R.id.tvIntroduce)
    TextView tvIntroduce;

    @Bind(R.id.tvCertification)
    TextView tvCertification;

    @Bind(R.id.imgFirstUpload)
    ImageView imgFirstUpload;

    @Bind(R.id.imgSecondUpload)
    ImageView imgSecondUpload;

    @Bind(R.id.imgThirdUpload)
    ImageView imgThirdUpload;

    @Bind(R.id.button)
    Button button;

    @Bind(R.id.myCollect)
    TextView myCollect;

    @Bind(R.id.noImage)
    LinearLayout noImage;

    @Bind(R.id.tvTitle)
    TextView tvTitle;

    /**
     * Display strings built by showData and rewritten on each call.
     */
    private String name;
    private String grades;
    private String serviceDistance;
    private String types;
    private String imgurl;
    /**
     * userId and plumberId are set only by showData(), and onClick reads them, so showData() must run
     * before the first click.
     */
    private String userId;
    private String plumberId;
    private String staffIntro;
    /**
     * The record on screen; showData dereferences it, so it must be non-null whenever showData
     * runs.
     */
    private StaffInformation data;
    private StaffInformation lookData;

    @Override
    protected int getContentView() {
        return R.layout.item_server_information;
    }

    @Override
    protected void updateUI() {
        // If only this extra is present, the page keeps the distance and the booking button
        // visible.
        data = getIntent().getParcelableExtra(INFORMATION_DETAIL_DATA);
        if (data != null) {
            showData();
        }
        // If both extras are present, LOOK_INFORMATION wins: it replaces data, reruns showData(), and
        // hides the distance and the booking button.
        lookData = getIntent().getParcelableExtra(LOOK_INFORMATION);
        if (lookData != null) {
            data = lookData;
            distance.setVisibility(View.INVISIBLE);
            showData();
            button.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * One handler for the three clickable views bound by the generated binder, switched on view
     * id.
     */
    @OnClick({R.id.myCollect, R.id.tvTitle, R.id.button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.myCollect:
                // With no stored user id, neither collecting nor booking goes ahead; the inherited
                // checkUid is called instead.
                if (userId == null || TextUtils.isEmpty(userId)) {
                    checkUid(userId, this);
                    return;
                }
                showProgress();
                // data.getId() here is the field; inside the callbacks a parameter also named data
                // shadows it. A state of -200 means not collected, so collect; 200 means
                // collected, so cancel; any other state only hides the progress.
                App.getAppAction().checkCollection(userId, data.getId(), new ActionCallbackListener<ApiResponse<Void>>() {
                    @Override
                    public void onActionSuccess(ApiResponse<Void> data) {
                        hideProgress();
                        if (data.getState() == -200) {
                            App.getAppAction().getCollectPlumber(plumberId, userId, new ActionCallbackListener<ApiResponse<Void>>() {
                                @Override
                                public void onActionSuccess(ApiResponse<Void> data) {
                                    // 200 means the collect request took effect, so the label
                                    // switches to collected; otherwise the server's msg is toasted
                                    // through IS_COLLECT.
                                    if (data.getState() == 200) {
                                        handler.sendEmptyMessage(SHOW_COLLECTION_SUCCESS);
                                    } else {
                                        Message msg = Message.obtain();
                                        final String message = data.getMsg();
                                        msg.what = IS_COLLECT;
                                        msg.obj = message;
                                        handler.sendMessage(msg);
                                    }
                                }

                                @Override
                                public void onActionFailure(int errorCode, String message) {
                                    hideProgress();
                                    handler.sendEmptyMessage(SHOW_COLLECTION_DATA_EMPTY);
                                }
                            });
                        } else if (data.getState() == 200) {
                            hideProgress();
                            App.getAppAction().cancelCollection(plumberId, userId, new ActionCallbackListener<ApiResponse<Void>>() {
                                @Override
                                public void onActionSuccess(ApiResponse<Void> data) {
                                    // After a successful cancel the label returns to not
                                    // collected; a refused cancel toasts the server's msg through
                                    // NOT_COLLECT.
                                    if (data.getState() == 200) {
                                        handler.sendEmptyMessage(SHOW_COLLECTION_FAILURE);
                                    } else {
                                        Message msg = Message.obtain();
                                        final String message = data.getMsg();
                                        msg.what = NOT_COLLECT;
                                        msg.obj = message;
                                        handler.sendMessage(msg);
                                    }
                                }

                                @Override
                                public void onActionFailure(int errorCode, String message) {
                                    hideProgress();
                                    handler.sendEmptyMessage(SHOW_COLLECTION_DATA_EMPTY);
                                }
                            });
                        }
                    }

                    @Override
                    public void onActionFailure(int errorCode, String message) {
                        hideProgress();
                        handler.sendEmptyMessage(SHOW_COLLECTION_DATA_EMPTY);
                    }
                });
                break;
            case R.id.tvTitle:
                // The title view acts as a back button.
                onBackPressed();
                break;
            case R.id.button:
                if (userId == null || TextUtils.isEmpty(userId)) {
                    checkUid(userId, this);
                    return;
                }
                // Booking makes no server call here: it toasts, then opens
                // WaterServiceHomeActivity with the worker's id under plumber_id.
                Toast.makeText(context, "预约成功！", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(StaffInformationDetailActivity.this, WaterServiceHomeActivity.class);
                intent.putExtra("plumber_id", plumberId);
                startActivity(intent);
                break;
        }
    }

    /**
     * Runs for each code posted to handler; codes not listed have no effect.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SHOW_COLLECTION_SUCCESS:
                myCollect.setText("已收藏");
                // The star drawable goes to the left of the text at its intrinsic size.
                Drawable select = ContextCompat.getDrawable(this, R.drawable.grade_select_big);
                myCollect.setCompoundDrawablesWithIntrinsicBounds(select, null, null, null);
                break;
            case SHOW_COLLECTION_FAILURE:
                myCollect.setText("收藏");
                Drawable img = ContextCompat.getDrawable(this, R.drawable.grade_empty_big);
                myCollect.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
                break;
            case SHOW_COLLECTION_DATA_EMPTY:
                Toast.makeText(context, "网络请求数据错误", Toast.LENGTH_SHORT).show();
                break;
            case IS_COLLECT:
                // obj holds the msg string that the collect callback put there.
                String info = (String) msg.obj;
                Toast.makeText(StaffInformationDetailActivity.this, info, Toast.LENGTH_SHORT).show();
                break;
            case NOT_COLLECT:
                String infos = (String) msg.obj;
                Toast.makeText(StaffInformationDetailActivity.this, infos, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs showData() on every resume, so user_id is read again from prefs and the collect label
        // is refreshed, for example after logging in elsewhere.
        showData();
    }

    /**
     * Drops the references to the record and the ids once the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!TextUtils.isEmpty(userId))
            userId = null;
        if (data != null) {
            data = null;
        }
        if (!TextUtils.isEmpty(plumberId)) {
            plumberId = null;
        }
    }

    /**
     * Fills every view from data and starts the collection check; because it runs from both
     * updateUI and onResume, each call resends the request and reloads the images.
     */
    private void showData() {
        // A null or empty picture URL falls back to a bundled portrait; otherwise Glide loads the
        // URL into the circular view.
        String url = data.getPicture();
        if (url == null || TextUtils.isEmpty(url)) {
            headPortrait.setImageResource(R.drawable.ic_black_man);
        } else {
            Glide.with(this)
                    .load(url)
                    .into(headPortrait);
        }
        name = data.getName();
        if (name == null || TextUtils.isEmpty(name))
            name = "黑衣人";
        // Sets the ids that onClick reads; user_id defaults to the empty string, so a user who is
        // not logged in skips the check below.
        plumberId = data.getId();
        userId = App.getPrefsHelper().getString("user_id", "");
        if (!TextUtils.isEmpty(userId)) {
            showProgress();
            // Here 200 means collected and -200 not collected; any other state leaves the label
            // unchanged.
            App.getAppAction().checkCollection(userId, plumberId, new ActionCallbackListener<ApiResponse<Void>>() {
                @Override
                public void onActionSuccess(ApiResponse<Void> data) {
                    hideProgress();
                    if (data.getState() == 200) {
                        handler.sendEmptyMessage(SHOW_COLLECTION_SUCCESS);
                    } else if (data.getState() == -200) {
                        handler.sendEmptyMessage(SHOW_COLLECTION_FAILURE);
                    }
                }

                @Override
                public void onActionFailure(int errorCode, String message) {
                    hideProgress();
                    handler.sendEmptyMessage(SHOW_COLLECTION_DATA_EMPTY);
                }
            });
        }
        staffName.setText(name);
        // For example, a robnumber of 12 shows as 接单量:12单.
        orderNumber.setText("接单量:" + data.getRobnumber() + "单");
        grades = data.getGade();
        if (grades == null || TextUtils.isEmpty(grades))
            grades = "暂无";
        grade.setText("评分:" + grades);
        serviceDistance = data.getDistance();
        // The literal string NULL marks an unknown distance; any other value is prefixed, so 1.5
        // shows as 距离:1.5.
        if (serviceDistance.equals("NULL")) {
            serviceDistance = "距离:未知";
        } else serviceDistance = "距离:" + serviceDistance;
        distance.setText(serviceDistance);
        // Codes 1 to 3 map to named ranks; any other non-empty code, such as 4, is shown bare,
        // without the 类别: prefix.
        types = data.getType();
        if (types == null || TextUtils.isEmpty(types)) {
            types = "类别:未知";
        } else {
            if (types.equals("1")) {
                types = "类别:五星级管家";
            } else if (types.equals("2")) {
                types = "类别:三星级管家";
            } else if (types.equals("3")) {
                types = "类别:水电管家";
            }
        }
        typeRank.setText(types);
        if (data.getSpecificaddress() == null || data.getSpecificaddress().isEmpty()) {
            serviceScope.setText("暂时没有服务地址");

        } else {
            //去除可能混入的空格
            serviceScope.setText(data.getSpecificaddress().replaceAll("\\s+", ""));
        }
        staffIntro = data.getIntroduce();
        if (staffIntro == null || TextUtils.isEmpty(staffIntro)) {
            staffIntro = "暂时没上传个人简介！";
        }
        tvIntroduce.setText(staffIntro);
        // mien holds comma-separated image URLs; an empty value shows the noPhoto text and hides
        // the image row.
        imgurl = data.getMien();
        Pattern pat;
        if (imgurl == null || TextUtils.isEmpty(imgurl)) {
            noPhoto.setVisibility(View.VISIBLE);
            noImage.setVisibility(View.GONE);
        } else {
            String patterns = ",";
            pat = Pattern.compile(patterns);
            // Pattern.split drops trailing empty strings, so "a,b," yields 2 entries: the first
            // two images load and the third view is hidden. A count above 3 matches no case, so no
            // image is loaded and no visibility changes.
            String[] imgUrls = pat.split(imgurl);
            switch (imgUrls.length) {
                case 1:
                    Glide.with(this).load(imgUrls[0]).into(imgFirstUpload);
                    imgSecondUpload.setVisibility(View.GONE);
                    imgThirdUpload.setVisibility(View.GONE);
                    break;
                case 2:
                    Glide.with(this).load(imgUrls[0]).into(imgFirstUpload);
                    Glide.with(this).load(imgUrls[1]).into(imgSecondUpload);
                    imgThirdUpload.setVisibility(View.GONE);
                    break;
                case 3:
                    Glide.with(this).load(imgUrls[0]).into(imgFirstUpload);
                    Glide.with(this).load(imgUrls[1]).into(imgSecondUpload);
                    Glide.with(this).load(imgUrls[2]).into(imgThirdUpload);
                    break;
            }
        }
    }
}
