/*
 * Hosts the anniversary screen: a banner image from the server, above a container that switches
 * between the family and business service grids. updateUI requests the banner list and passes the
 * reply through handler. The handler stores the list in bannerList and loads the first entry's
 * picture; onClick later opens that entry's url. updateUI also puts an AnniversaryFamilyFragment
 * into mfragmentContainer. The two tab labels swap that child for a family or business fragment
 * and recolor themselves.
 */
package dhl.com.hydroelectricitymanager.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import dhl.com.api.ApiResponse;
import dhl.com.core.engine.ActionCallbackListener;
import dhl.com.hydroelectricitymanager.App;
import dhl.com.hydroelectricitymanager.R;
import dhl.com.hydroelectricitymanager.activity.BannerDetailActivity;
import dhl.com.model.anniversary.AnniversaryBanner;

import java.util.List;

public class AnniversaryFragment extends BaseSupportFragment {
    private static final String TAG = "AnniversaryFragment";
    /**
     * Codes posted by the banner callback; handler acts only on the success code.
     */
    public static final int GET_BANNER_SUCCESS = 0x101;
    public static final int GET_BANNER_FAILURE = 0x102;

    @Bind(R.id.familyType)
    TextView familyType;
    @Bind(R.id.businessType)
    TextView businessType;
    @Bind(R.id.selectUsage)
    LinearLayout selectUsage;
    @Bind(R.id.mfragmentContainer)
    FrameLayout mfragmentContainer;
    @Bind(R.id.anniversary_iv_banner)
    ImageView bannerView;

    /**
     * Banner entries from the last successful reply; the first entry supplies both the picture
     * shown and the url opened on tap.
     */
    private List<AnniversaryBanner> bannerList;


    /**
     * Created during fragment construction, so it uses that thread's looper. Returning false lets
     * Handler's own handleMessage run after this callback.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case GET_BANNER_SUCCESS:
                    bannerList = (List<AnniversaryBanner>) msg.obj;
                    if (bannerList != null && !bannerList.isEmpty()) {
                        // Only index 0 is used; with three banners, the other two are ignored.
                        String bannerUrl = bannerList.get(0).getPicture();
                        Glide.with(context).load(bannerUrl).fitCenter().into(bannerView);
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    protected int getContentView() {
        return R.layout.activity_anniversary_service_content;
    }

    @Override
    protected void updateUI() {
        // Each callback branch calls hideProgress to end this progress display.
        showProgress();
        App.getAppAction().getAnniversaryBanner(new ActionCallbackListener<ApiResponse<List<AnniversaryBanner>>>() {
            @Override
            public void onActionSuccess(ApiResponse<List<AnniversaryBanner>> data) {
                hideProgress();
                List<AnniversaryBanner> bannerLists = data.getData();
                Message msg = Message.obtain();
                msg.what = GET_BANNER_SUCCESS;
                msg.obj = bannerLists;
                handler.sendMessage(msg);
            }

            @Override
            public void onActionFailure(int errorCode, String message) {
                hideProgress();
                handler.sendEmptyMessage(GET_BANNER_FAILURE);
            }
        });
        // Whatever child is present, a new AnniversaryFamilyFragment takes the container. It is
        // added when the container is empty and replaces the old child otherwise, with no back
        // stack entry. Each updateUI therefore resets the content to the family grid.
        Fragment existingFragment = fragmentMgr.findFragmentById(R.id.mfragmentContainer);
        if (existingFragment == null) {
            Fragment familyFragment = new AnniversaryFamilyFragment();
            fragmentMgr.beginTransaction().add(R.id.mfragmentContainer, familyFragment).commit();
        } else {
            Fragment familyFragment = new AnniversaryFamilyFragment();
            fragmentMgr.beginTransaction().replace(R.id.mfragmentContainer, familyFragment).commit();
        }
    }

    @OnClick({R.id.familyType, R.id.businessType, R.id.anniversary_iv_banner})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.anniversary_iv_banner:
                // Taps before a banner list has arrived, or after onDestroyView cleared it, do
                // nothing.
                if (bannerList != null && !bannerList.isEmpty()) {
                    String url = bannerList.get(0).getUrl();
                    Intent bannerIntent = new Intent(context, BannerDetailActivity.class);
                    bannerIntent.putExtra("banner_url", url);
                    startActivity(bannerIntent);
                }
                break;
            case R.id.familyType:
                // The chosen tab gets white text and the other red, over the selectUsage
                // background that matches the choice.
                familyType.setTextColor(Color.WHITE);
                businessType.setTextColor(Color.RED);
                selectUsage.setBackgroundResource(R.drawable.ic_family_select);
                // Each tab tap replaces the child with a new instance and pushes the transaction
                // on the back stack, so Back returns to the previous grid.
                fragmentMgr.beginTransaction().addToBackStack("").replace(R.id.mfragmentContainer, new AnniversaryFamilyFragment()).commit();
                break;
            case R.id.businessType:
                familyType.setTextColor(Color.RED);
                businessType.setTextColor(Color.WHITE);
                selectUsage.setBackgroundResource(R.drawable.ic_business_select);
                fragmentMgr.beginTransaction().addToBackStack("").replace(R.id.mfragmentContainer, new AnniversaryBusinessFragment()).commit();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the list makes banner taps inert until updateUI fetches a new one.
        if (bannerList != null) {
            bannerList = null;
        }
    }
}
