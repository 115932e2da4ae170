/*
 * Holds one home-page banner: an image address and the address opened on tap.
 */
package dhl.com.model.banner;

/**
 * 首页广告栏
 */
public class Banner {

    private String picture;    //图片地址
    private String url;        //点击后打开的链接

    public String getPicture() {
        return picture;
    }

    public String getUrl() {
        return url;
    }
}
