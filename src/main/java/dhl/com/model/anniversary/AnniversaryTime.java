/*
 * Data model for an anniversary activity entry that Android can pass between components as a
 * Parcelable. Getters and setters expose its seven string fields; writeToParcel writes them, and
 * the protected Parcel constructor, reached through CREATOR, reads them back in the same order.
 */
package dhl.com.model.anniversary;

import android.os.Parcel;
import android.os.Parcelable;

public class AnniversaryTime implements Parcelable {
    private String id;              //活动ID
    private String compicture;      //活动图片
    private String classify;        //标签，用于分类
    private String mintitle;        //活动标题
    private String type;            //类型
    private String imagesurl;       //图片链接地址
    private String price;           //活动价格

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCompicture() {
        return compicture;
    }

    public void setCompicture(String compicture) {
        this.compicture = compicture;
    }

    public String getClassify() {
        return classify;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public String getMintitle() {
        return mintitle;
    }

    public void setMintitle(String mintitle) {
        this.mintitle = mintitle;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImagesurl() {
        return imagesurl;
    }

    public void setImagesurl(String imagesurl) {
        this.imagesurl = imagesurl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; since a Parcel stores strings
     * by position rather than by name, reordering one side without the other would put values into
     * the wrong fields.
     */
    protected AnniversaryTime(Parcel in) {
        id = in.readString();
        compicture = in.readString();
        classify = in.readString();
        mintitle = in.readString();
        type = in.readString();
        imagesurl = in.readString();
        price = in.readString();
    }

    /**
     * Static field the Android framework looks up by name to rebuild instances from a Parcel and
     * to allocate typed arrays of them.
     */
    public static final Creator<AnniversaryTime> CREATOR = new Creator<AnniversaryTime>() {
        @Override
        public AnniversaryTime createFromParcel(Parcel in) {
            return new AnniversaryTime(in);
        }

        @Override
        public AnniversaryTime[] newArray(int size) {
            return new AnniversaryTime[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must mirror the read order in the Parcel constructor.
        dest.writeString(id);
        dest.writeString(compicture);
        dest.writeString(classify);
        dest.writeString(mintitle);
        dest.writeString(type);
        dest.writeString(imagesurl);
        dest.writeString(price);
    }
}
