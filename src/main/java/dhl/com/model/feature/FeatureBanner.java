/*
 * Holds one banner of the feature-service page: an image address and the address opened on tap.
 */
package dhl.com.model.feature;

/**
 * 特色服务页广告栏
 */
public class FeatureBanner {

    private String picture;    //图片地址
    private String url;        //点击后打开的链接

    public String getPicture() {
        return picture;
    }

    public String getUrl() {
        return url;
    }
}
