/*
 * Lets the user search addresses within the stored area and saves the one tapped. Each text change
 * in the search box builds a region string from the stored area id and calls the search action.
 * Its callback posts a filtered list to the handler, and handleMessage installs that list as the
 * adapter and keeps it in searchAddressList. onItemClick reads the same list by position, saves
 * the address and coordinates, then closes the screen. Failures and empty result sets leave the
 * current list unchanged.
 */
package dhl.com.hydroelectricitymanager.activity;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import dhl.com.api.ApiResponse;
import dhl.com.core.engine.ActionCallbackListener;
import dhl.com.hydroelectricitymanager.App;
import dhl.com.hydroelectricitymanager.R;
import dhl.com.hydroelectricitymanager.adapter.SearchAddressAdapter;
import dhl.com.hydroelectricitymanager.data.realm.AreaSearchHelper;
import dhl.com.hydroelectricitymanager.util.handler.IStaticHandler;
import dhl.com.hydroelectricitymanager.util.handler.StaticHandlerFactory;
import dhl.com.model.my.address.SearchAddress;

import java.util.ArrayList;
import java.util.List;

/**
 * Package dhl.com.hydroelectricitymanager.activity
 * Class ChooseAddressActivity
 */
public class ChooseAddressActivity extends BaseActivity implements IStaticHandler,
        AdapterView.OnItemClickListener {

    @Bind(R.id.backLeftWhite)
    ImageView backLeftWhite;
    @Bind(R.id.tvSearch)
    ImageView tvSearch;
    @Bind(R.id.inputSearchAddress)
    EditText inputSearchAddress;
    @Bind(R.id.listSearch)
    ListView listSearch;
    /**
     * These are message codes shared by the search callback and handleMessage; handleMessage has a
     * case only for GET_SUCCESS, so a GET_FAILURE message changes nothing.
     */
    public static final int GET_SUCCESS = 257;
    public static final int GET_FAILURE = 258;
    private Handler handler = StaticHandlerFactory.create(this);
    /**
     * Backs the adapter currently shown, so the position tapped in onItemClick indexes the same
     * element; it stays null until the first non-empty result arrives.
     */
    private List<SearchAddress> searchAddressList;

    @Override
    protected int getContentView() {
        return R.layout.activity_choose_address;
    }

    @Override
    protected void updateUI() {
        inputSearchAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With no stored area id the search box does nothing, since the region cannot be
                // built.
                String areaIdText = App.getPrefsHelper().getString("select_area_id", "");
                if (!TextUtils.isEmpty(areaIdText)) {
                    // The stored id must be numeric text, otherwise parseInt throws here inside
                    // the text listener.
                    int areaId = Integer.parseInt(areaIdText);
                    // The region is the city name followed directly by the area name, with no
                    // separator between them.
                    String region = AreaSearchHelper.getInstance().getCity(areaId)
                            + AreaSearchHelper.getInstance().getArea(areaId);
                    String query = s.toString().trim();
                    if (!TextUtils.isEmpty(query)) {
                        // Every text change starts its own request, so whichever response is
                        // handled last decides what the list shows.
                        App.getAppAction().searchAddress(region, query, new ActionCallbackListener<ApiResponse<List<SearchAddress>>>() {
                            @Override
                            public void onActionSuccess(ApiResponse<List<SearchAddress>> data) {
                                // A null response or a null result sends no message, so the
                                // previous results stay on screen. Only results with a location
                                // are listed, since a tap reads it.
                                if (data != null && data.getResult() != null) {
                                    List<SearchAddress> searchList = new ArrayList<>();
                                    for (SearchAddress searchAddress : data.getResult()) {
                                        if (searchAddress.getLocation() != null) {
                                            searchList.add(searchAddress);
                                        }
                                    }
                                    Message msg = Message.obtain();
                                    msg.what = GET_SUCCESS;
                                    msg.obj = searchList;
                                    handler.sendMessage(msg);
                                }
                            }

                            @Override
                            public void onActionFailure(int errorCode, String message) {
                                handler.sendEmptyMessage(GET_FAILURE);
                            }
                        });
                    } else {
                        // A blank or whitespace-only query starts no request and empties the shown
                        // list instead, while searchAddressList keeps its old entries.
                        if (listSearch != null) {
                            SearchAddressAdapter adapter = (SearchAddressAdapter) listSearch.getAdapter();
                            if (adapter != null) {
                                adapter.clear();
                            }
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick(R.id.backLeftWhite)
    public void onClick() {
        onBackPressed();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case GET_SUCCESS:
                List<SearchAddress> searchList = (List<SearchAddress>) msg.obj;
                // An empty filtered list, for example when no result had a location, leaves the
                // previous adapter and searchAddressList in place.
                if (searchList != null && !searchList.isEmpty()) {
                    searchAddressList = searchList;
                    SearchAddressAdapter adapter = new SearchAddressAdapter(context, searchList);
                    if (listSearch != null) {
                        listSearch.setAdapter(adapter);
                        listSearch.setOnItemClickListener(this);
                    }
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String address = searchAddressList.get(position).getCity() + searchAddressList.get(position).getDistrict() + searchAddressList.get(position).getName();
        String lat = searchAddressList.get(position).getLocation().getLat();
        String lng = searchAddressList.get(position).getLocation().getLng();
        // The three keys are written one after another before finish, so all three describe the
        // same tapped entry.
        saveUserInformation(address, "choose_address");
        saveUserInformation(lat, "choose_address_lat");
        saveUserInformation(lng, "choose_address_lng");
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Once this reference is dropped, a search result delivered after destruction finds
        // listSearch null and is skipped by the checks in handleMessage and in the text listener.
        if (listSearch != null) {
            listSearch = null;
        }
    }
}
