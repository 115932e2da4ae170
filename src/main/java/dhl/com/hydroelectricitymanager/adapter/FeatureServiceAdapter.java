/*
 * Binds a list of WaterFeature records to rows of the item_feature_service layout. Each record's
 * item text goes into the name view, and its print value is loaded as an image with Glide, scaled
 * by fitCenter. Views are recycled through convertView and looked up again on every call.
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
import dhl.com.model.water.WaterFeature;

import java.util.List;

/**
 * 特色服务
 */

public class FeatureServiceAdapter extends BaseAdapter {

    private Context context;
    /**
     * May be null, in which case getCount reports no rows.
     */
    private List<WaterFeature> featureServiceList;

    public FeatureServiceAdapter(Context context, List<WaterFeature> featureServiceList) {
        this.context = context;
        this.featureServiceList = featureServiceList;
    }

    @Override
    public int getCount() {
        return featureServiceList != null ? featureServiceList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the WaterFeature.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_feature_service, parent, false);
        }
        ImageView serviceLogoView = (ImageView) convertView.findViewById(R.id.listImg);
        TextView serviceNameView = (TextView) convertView.findViewById(R.id.listName);

        String serviceName = featureServiceList.get(position).getItem();
        // The print value is what Glide loads into the logo view below.
        String serviceLogo = featureServiceList.get(position).getPrint();

        serviceNameView.setText(serviceName);
        Glide.with(context).load(serviceLogo).fitCenter().into(serviceLogoView);

        return convertView;
    }
}
