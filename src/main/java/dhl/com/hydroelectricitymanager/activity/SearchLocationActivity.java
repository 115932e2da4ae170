/*
 * Lets the user pick a district from the local area database: updateUI opens the area Realm, wires
 * an ArrayAdapter over the shared locations list, and refills that list through showLocations on
 * every edit of the search box. Tapping a row returns the row text as the "location" extra with
 * RESULT_OK and finishes. onDestroy closes the Realm opened in updateUI.
 */
package dhl.com.hydroelectricitymanager.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import dhl.com.hydroelectricitymanager.App;
import dhl.com.hydroelectricitymanager.R;
import dhl.com.hydroelectricitymanager.data.realm.AreaTable;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择所在地: 从本地区县数据中搜索, 选中后以location返回
 */
public class SearchLocationActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @Bind(R.id.inputSearchLocation)
    EditText inputSearchLocation;
    @Bind(R.id.listLocation)
    ListView listLocation;

    private Realm realm;
    /**
     * Backing list the adapter reads; showLocations refills it in place, so the adapter keeps the
     * same reference throughout.
     */
    private List<String> locations = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_search_location;
    }

    @Override
    protected void updateUI() {
        // Opened here and closed in onDestroy; showLocations queries through it, so it must be set
        // before the first search just below.
        realm = App.getRealmController().getAreaRealm();
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, locations);
        listLocation.setAdapter(adapter);
        listLocation.setOnItemClickListener(this);
        // An empty keyword lists every district.
        showLocations("");
        inputSearchLocation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit reruns the query with surrounding spaces trimmed, so a box holding
                // only spaces lists every district again.
                showLocations(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 显示名称包含关键字的区县, 每行为"市+区县"
     */
    private void showLocations(String keyword) {
        locations.clear();
        // Only the district field is matched, so a keyword found in the city name alone finds
        // nothing; a row with city "A" and area "B" is listed as "AB".
        for (AreaTable areaTable : realm.where(AreaTable.class).contains("area", keyword).findAll()) {
            locations.add(areaTable.getCity() + areaTable.getArea());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes locations, which matches the rows shown because the list and the
        // adapter change together in showLocations.
        setResult(RESULT_OK, new Intent().putExtra("location", locations.get(position)));
        finish();
    }

    @OnClick(R.id.tvTitle)
    public void onClick() {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (realm != null) {
            realm.close();
            realm = null;
        }
    }
}
