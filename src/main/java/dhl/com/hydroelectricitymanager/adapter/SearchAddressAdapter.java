/*
 * Shows place search results from a SearchAddress list, one row per result with the name above the
 * city and district.
 */
package dhl.com.hydroelectricitymanager.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import dhl.com.hydroelectricitymanager.R;
import dhl.com.model.my.address.SearchAddress;

import java.util.List;

/**
 * 地点搜索结果: 名称及所在市区
 */
public class SearchAddressAdapter extends ArrayAdapter<SearchAddress> {

    public SearchAddressAdapter(Context context, List<SearchAddress> list) {
        // Resource id 0 because getView inflates item_search_address itself, so the base getView
        // that would use it is not reached.
        super(context, 0, list);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_search_address, parent, false);
        }
        TextView searchName = (TextView) convertView.findViewById(R.id.searchName);
        TextView searchAddress = (TextView) convertView.findViewById(R.id.searchAddress);
        // Item from the list given to the constructor, taken through ArrayAdapter.
        SearchAddress address = getItem(position);
        searchName.setText(address.getName());
        // City and district are joined with no separator, e.g. "X市" and "Y区" give "X市Y区".
        searchAddress.setText(address.getCity() + address.getDistrict());
        return convertView;
    }
}
