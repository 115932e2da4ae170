/*
 * Fills the bottom address chooser: each row shows linkman and phone on one line and the full
 * stored address text on the next, read from a list held by reference.
 */
package dhl.com.hydroelectricitymanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import dhl.com.hydroelectricitymanager.R;
import dhl.com.model.my.address.ShowAddress;

import java.util.List;

/**
 * 底部地址选择列表
 */
public class AddressSheetAdapter extends BaseAdapter {

    private Context context;
    private List<ShowAddress> addressList;

    public AddressSheetAdapter(Context context, List<ShowAddress> addressList) {
        this.context = context;
        this.addressList = addressList;
    }

    @Override
    public int getCount() {
        // A null list shows as empty.
        return addressList != null ? addressList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return addressList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_address_sheet, parent, false);
        }
        TextView sheetLinkman = (TextView) convertView.findViewById(R.id.sheetLinkman);
        TextView sheetAddress = (TextView) convertView.findViewById(R.id.sheetAddress);
        ShowAddress showAddress = addressList.get(position);
        // Two spaces separate the fields, e.g. linkman "A" and phone "123" give "A  123".
        sheetLinkman.setText(showAddress.getLinkman() + "  " + showAddress.getPhone());
        // Unlike AddressListAdapter, the whole minute string is shown, with its '#' and the
        // detailed part after it.
        sheetAddress.setText(showAddress.getMinute());
        return convertView;
    }
}
