/*
 * Binds a list of AnniversaryTime entries to grid cells. Each cell shows an image loaded by Glide
 * from the entry's picture URL, the entry's title followed by "[", and a period label that closes
 * the bracket.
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
import dhl.com.model.anniversary.AnniversaryTime;

import java.util.List;

/**
 * 年度服务列表显示
 */

public class AnnualServiceAdapter extends BaseAdapter {

    private Context context;
    private List<AnniversaryTime> anniversaryService;
    /**
     * Holds the period label across getView calls; it is written only for classify "1" or "2", so
     * any other code keeps the value set for an earlier row.
     */
    private String times;

    public AnnualServiceAdapter(Context context, List<AnniversaryTime> anniversaryService) {
        this.context = context;
        this.anniversaryService = anniversaryService;
    }

    @Override
    public int getCount() {
        return anniversaryService != null ? anniversaryService.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the list element.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gridview, parent, false);
        }

        ImageView imgPackage = (ImageView) convertView.findViewById(R.id.imgPackage);
        TextView namePackage = (TextView) convertView.findViewById(R.id.namePackage);
        TextView timePackage = (TextView) convertView.findViewById(R.id.timePackage);

        // trim removes spaces around the stored URL before Glide loads it.
        String pictureUrl = anniversaryService.get(position).getCompicture().trim();
        String minTitle = anniversaryService.get(position).getMintitle()+"[";
        String time = anniversaryService.get(position).getClassify();
        // Classify "1" yields "包月]" and "2" yields "包年]", so a title X reads "X[" next to "包月]".
        if (time.equals("1")){
            times = "包月]";
        }else if (time.equals("2")){
            times = "包年]";
        }
        Glide.with(context).load(pictureUrl).fitCenter().into(imgPackage);
        namePackage.setText(minTitle);
        timePackage.setText(times);

        return convertView;
    }
}
