/*
 * Lists service addresses from a list shared with the caller, showing linkman, phone and the place
 * part of each address. The edit control of a row opens AddAddressActivity with that row's
 * ShowAddress under Constants.SHOWADDRESS. Rows reuse convertView but look up their child views
 * again each time.
 */
package dhl.com.hydroelectricitymanager.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import dhl.com.hydroelectricitymanager.Constants;
import dhl.com.hydroelectricitymanager.R;
import dhl.com.hydroelectricitymanager.activity.AddAddressActivity;
import dhl.com.model.my.address.ShowAddress;

import java.util.List;

/**
 * 服务地址列表: 联系人、电话、所选地点, 编辑按钮进入AddAddressActivity的编辑模式
 */
public class AddressListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, not copied, so after the caller changes it the list view updates only
     * once notifyDataSetChanged is called; getCount gives 0 for a null list.
     */
    private List<ShowAddress> addressList;

    public AddressListAdapter(Context context, List<ShowAddress> addressList) {
        this.context = context;
        this.addressList = addressList;
    }

    @Override
    public int getCount() {
        return addressList != null ? addressList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return addressList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes when rows shift.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_address_list, parent, false);
        }
        TextView addressLinkman = (TextView) convertView.findViewById(R.id.addressLinkman);
        TextView addressPhone = (TextView) convertView.findViewById(R.id.addressPhone);
        TextView addressPlace = (TextView) convertView.findViewById(R.id.addressPlace);
        TextView addressEdit = (TextView) convertView.findViewById(R.id.addressEdit);

        ShowAddress showAddress = addressList.get(position);
        addressLinkman.setText(showAddress.getLinkman());
        addressPhone.setText(showAddress.getPhone());
        // minute is "所选地点#详细地址"; the row shows the part before '#'.
        addressPlace.setText(showAddress.getMinute().split("#")[0]);
        // The row button is not focusable, so taps on the row still reach the list.
        addressEdit.setOnClickListener(v -> {
            Intent intent = new Intent(context, AddAddressActivity.class);
            // The listener is set anew on each getView and reads addressList when tapped, so a
            // recycled row always edits the address now at its position.
            intent.putExtra(Constants.SHOWADDRESS, addressList.get(position));
            context.startActivity(intent);
        });
        return convertView;
    }
}
