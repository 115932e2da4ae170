/*
 * A user's saved service address that can be put into an Intent and passed between screens. Eight
 * strings describe it. Writing to a Parcel and rebuilding from one must keep the same field order.
 * Equality and hashing both cover all eight fields, so a copy rebuilt from a Parcel compares equal
 * to the one that was written.
 */
package dhl.com.model.my.address;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.Objects;

/**
 * 用户地址, Parcelable, 可放进 Intent
 */
public class ShowAddress implements Parcelable {

    private String id;           //地址ID
    private String linkman;      //联系人
    private String phone;        //手机号
    private String areaid;       //区域ID
    /**
     * Holds the place and the typed detail, as in 深圳市南山区深圳湾公园#3栋501; it may also hold a bare place
     * with no '#'.
     */
    private String minute;       //所选地点#详细地址
    /**
     * Has no accessor, yet it is parcelled and counted in equality and hashing like the other
     * fields.
     */
    private String userid;       //用户ID
    private String longitude;    //经度
    private String latitude;     //纬度

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAreaid() {
        return areaid;
    }

    public void setAreaid(String areaid) {
        this.areaid = areaid;
    }

    public String getMinute() {
        return minute;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares classes rather than using instanceof, so an instance of a subclass never equals
        // a ShowAddress.
        if (o == null || getClass() != o.getClass()) return false;
        ShowAddress that = (ShowAddress) o;
        // Objects.equals counts two nulls as equal, so fields left unset on both sides still
        // match.
        return Objects.equals(id, that.id)
                && Objects.equals(linkman, that.linkman)
                && Objects.equals(phone, that.phone)
                && Objects.equals(areaid, that.areaid)
                && Objects.equals(minute, that.minute)
                && Objects.equals(userid, that.userid)
                && Objects.equals(longitude, that.longitude)
                && Objects.equals(latitude, that.latitude);
    }

    @Override
    public int hashCode() {
        // Uses the same eight fields as equals, so objects that are equal also have equal hashes.
        return Objects.hash(id, linkman, phone, areaid, minute, userid, longitude, latitude);
    }

    /**
     * Reads in exactly the order writeToParcel writes. Every field is a string, so swapping two
     * reads would fail silently, for example by putting the phone into linkman.
     */
    protected ShowAddress(Parcel in) {
        id = in.readString();
        linkman = in.readString();
        phone = in.readString();
        areaid = in.readString();
        minute = in.readString();
        userid = in.readString();
        longitude = in.readString();
        latitude = in.readString();
    }

    /**
     * The Parcelable mechanism looks up this static field by name to rebuild instances, for
     * example for getParcelableExtra.
     */
    public static final Creator<ShowAddress> CREATOR = new Creator<ShowAddress>() {
        @Override
        public ShowAddress createFromParcel(Parcel in) {
            return new ShowAddress(in);
        }

        @Override
        public ShowAddress[] newArray(int size) {
            return new ShowAddress[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must stay in step with the Parcel constructor above.
        dest.writeString(id);
        dest.writeString(linkman);
        dest.writeString(phone);
        dest.writeString(areaid);
        dest.writeString(minute);
        dest.writeString(userid);
        dest.writeString(longitude);
        dest.writeString(latitude);
    }
}
