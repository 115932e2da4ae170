/*
 * Pages through a list of drawable resource ids, building a fresh centre-cropped ImageView for
 * each page and removing it when the pager drops the page.
 */
package dhl.com.hydroelectricitymanager.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 引导页图片适配器
 */
public class ImagePagerAdapter extends PagerAdapter {

    private Context context;
    private List<Integer> imgList;

    public ImagePagerAdapter(Context context, List<Integer> imgList) {
        this.context = context;
        this.imgList = imgList;
    }

    @Override
    public int getCount() {
        return imgList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so identity is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Each entry of imgList must be a drawable resource id.
        imageView.setImageResource(imgList.get(position));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the view, so it can be removed directly.
        container.removeView((View) object);
    }
}
