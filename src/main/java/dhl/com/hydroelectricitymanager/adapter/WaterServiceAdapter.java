/*
 * Fills rows of item_feature_service with WaterService entries, each row showing the service's
 * project name and an image loaded by Glide from the string returned by getPrint().
 */
package dhl.com.hydroelectricitymanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import dhl.com.hydroelectricitymanager.R;
import dhl.com.model.WaterService;

import java.util.List;

public class WaterServiceAdapter extends BaseAdapter{
    private Context context;
    private List<WaterService> waterServiceList;

    public WaterServiceAdapter(Context context, List<WaterService> waterServiceList) {
        this.context = context;
        this.waterServiceList = waterServiceList;
    }

    @Override
    public int getCount() {
        return waterServiceList != null ? waterServiceList.size() : 0;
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
        // Inflates a row only when no recycled view is given; a reused row gets both its text and
        // image set again below.
        if(convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.item_feature_service,parent,false);
        ImageView serviceLogoView = (ImageView) convertView.findViewById(R.id.listImg);
        TextView serviceNameView = (TextView) convertView.findViewById(R.id.listName);
        String serviceName = waterServiceList.get(position).getProject();
        String serviceLogo = waterServiceList.get(position).getPrint();
        serviceNameView.setText(serviceName);
        // Glide loads the image into the view and scales it with fitCenter, so the whole image
        // fits inside the view while keeping its proportions.
        Glide.with(context).load(serviceLogo).fitCenter().into(serviceLogoView);
        return convertView;
    }
}
