/*
 * Describes one service worker and carries it between screens as a Parcelable. All twelve string
 * fields are written and read back in one fixed order, including longitude and latitude, which
 * only the Parcel constructor or a deserializer sets. gade and distance are the only fields that
 * can change after creation.
 */
package dhl.com.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 服务人员信息, Parcelable, 可放进 Intent
 */
public class StaffInformation implements Parcelable {

    private String id;                 //人员ID
    private String name;               //姓名
    private String picture;            //头像
    /**
     * Rating, and the only field besides distance with a setter.
     */
    private String gade;               //评分
    private String robnumber;          //接单数
    private String type;               //类型
    private String introduce;          //简介
    private String mien;               //风采图片, 以逗号分隔
    private String specificaddress;    //地址
    private String longitude;          //经度
    private String latitude;           //纬度
    /**
     * Filled locally through setDistance, after the object is created.
     */
    private String distance;           //与我的距离, 由本地计算

    /**
     * The arguments come in a different order from the fields, with picture first and id last, so
     * callers must match them by position with care.
     */
    public StaffInformation(String picture, String gade, String robnumber, String type, String introduce, String mien, String specificaddress, String name, String distance, String id) {
        this.picture = picture;
        this.gade = gade;
        this.robnumber = robnumber;
        this.type = type;
        this.introduce = introduce;
        this.mien = mien;
        this.specificaddress = specificaddress;
        this.name = name;
        this.distance = distance;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public String getGade() {
        return gade;
    }

    public void setGade(String gade) {
        this.gade = gade;
    }

    public String getRobnumber() {
        return robnumber;
    }

    public String getType() {
        return type;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getMien() {
        return mien;
    }

    public String getSpecificaddress() {
        return specificaddress;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    /**
     * Reads must follow writeToParcel's order field for field. Since all are strings, a mismatch
     * swaps values silently.
     */
    protected StaffInformation(Parcel in) {
        id = in.readString();
        name = in.readString();
        picture = in.readString();
        gade = in.readString();
        robnumber = in.readString();
        type = in.readString();
        introduce = in.readString();
        mien = in.readString();
        specificaddress = in.readString();
        longitude = in.readString();
        latitude = in.readString();
        distance = in.readString();
    }

    /**
     * The platform looks up this static CREATOR field by name when rebuilding the object from a
     * parcel.
     */
    public static final Creator<StaffInformation> CREATOR = new Creator<StaffInformation>() {
        @Override
        public StaffInformation createFromParcel(Parcel in) {
            return new StaffInformation(in);
        }

        @Override
        public StaffInformation[] newArray(int size) {
            return new StaffInformation[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 says the content holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(picture);
        dest.writeString(gade);
        dest.writeString(robnumber);
        dest.writeString(type);
        dest.writeString(introduce);
        dest.writeString(mien);
        dest.writeString(specificaddress);
        dest.writeString(longitude);
        dest.writeString(latitude);
        dest.writeString(distance);
    }
}
