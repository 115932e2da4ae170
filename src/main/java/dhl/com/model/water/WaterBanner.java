/*
 * A read-only pair of an image address and a link, exposed through two getters.
 */
package dhl.com.model.water;

/**
 * 维修服务页广告栏
 */
public class WaterBanner {

    private String picture;    //图片地址
    private String url;        //点击后打开的链接

    public String getPicture() {
        return picture;
    }

    public String getUrl() {
        return url;
    }
}
