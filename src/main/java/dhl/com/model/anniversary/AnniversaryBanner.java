/*
 * Holds one banner of the festival page: an image address and the address opened on tap.
 */
package dhl.com.model.anniversary;

/**
 * 节日管家广告栏
 */
public class AnniversaryBanner {

    private String picture;    //图片地址
    private String url;        //点击后打开的链接

    public String getPicture() {
        return picture;
    }

    public String getUrl() {
        return url;
    }
}
