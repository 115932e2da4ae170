/*
 * Carries one order awaiting confirmation between screens as a Parcelable. The constructor sets
 * all seven string fields, writeToParcel writes them, and the Parcel constructor reads them back
 * in the same order. Only getters follow, so an instance does not change after it is built.
 */
package dhl.com.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 发布需求后待确认的订单, Parcelable, 可放进 Intent
 */
public class OrderData implements Parcelable {

    private String orderId;          //订单ID
    private String linkman;          //联系人
    private String phone;            //手机号
    private String serviceTime;      //服务时间
    private String addressDetail;    //服务地址
    private String price;            //价格
    /**
     * Several image addresses are held in one comma-separated string, which readers must split.
     */
    private String imgUrl;           //现场照片, 以逗号分隔

    public OrderData(String orderId, String linkman, String phone, String serviceTime, String addressDetail, String price, String imgUrl) {
        this.orderId = orderId;
        this.linkman = linkman;
        this.phone = phone;
        this.serviceTime = serviceTime;
        this.addressDetail = addressDetail;
        this.price = price;
        this.imgUrl = imgUrl;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getLinkman() {
        return linkman;
    }

    public String getPhone() {
        return phone;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public String getPrice() {
        return price;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * Reads must follow writeToParcel's order exactly. Since every field is a string, a mismatch
     * would silently swap values rather than fail.
     */
    protected OrderData(Parcel in) {
        orderId = in.readString();
        linkman = in.readString();
        phone = in.readString();
        serviceTime = in.readString();
        addressDetail = in.readString();
        price = in.readString();
        imgUrl = in.readString();
    }

    /**
     * The platform looks up this static CREATOR field by name to rebuild the object when it is
     * read from a parcel or Intent.
     */
    public static final Creator<OrderData> CREATOR = new Creator<OrderData>() {
        @Override
        public OrderData createFromParcel(Parcel in) {
            return new OrderData(in);
        }

        @Override
        public OrderData[] newArray(int size) {
            return new OrderData[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 says the content holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeString(linkman);
        dest.writeString(phone);
        dest.writeString(serviceTime);
        dest.writeString(addressDetail);
        dest.writeString(price);
        dest.writeString(imgUrl);
    }
}
