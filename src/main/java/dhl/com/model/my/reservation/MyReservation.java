/*
 * A repair order that can be put into an Intent and passed between screens. Two constructors build
 * partial objects. The nine-argument one fills every field except id. The four-argument one sets
 * only content, address, time and id, leaving the other strings null and orderstate at 0. There
 * are no setters. The Parcel constructor and writeToParcel carry all ten fields in one fixed
 * order, with orderstate as an int.
 */
package dhl.com.model.my.reservation;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 我的预约(维修订单), Parcelable, 可放进 Intent
 */
public class MyReservation implements Parcelable {

    private String id;                 //订单ID
    private String project;            //项目名称
    private String content;            //需求描述
    private String price;              //价格
    private String priceprivailege;    //优惠后价格
    private String useraddress;        //服务地址
    private String endtime;            //服务时间
    private String imags;              //现场照片, 以逗号分隔
    /**
     * This is a primitive int, so it is 0 when the four-argument constructor is used.
     */
    private int orderstate;            //订单状态
    private String personageid;        //服务人员ID

    /**
     * Leaves id null, so an order built here has no order id.
     */
    public MyReservation(String project, String content, String price, String priceprivailege, String useraddress, String endtime, String imags, int orderstate, String personageid) {
        this.project = project;
        this.content = content;
        this.price = price;
        this.priceprivailege = priceprivailege;
        this.useraddress = useraddress;
        this.endtime = endtime;
        this.imags = imags;
        this.orderstate = orderstate;
        this.personageid = personageid;
    }

    /**
     * The argument order differs from the field order: id comes last, after endtime.
     */
    public MyReservation(String content, String useraddress, String endtime, String id) {
        this.content = content;
        this.useraddress = useraddress;
        this.endtime = endtime;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getProject() {
        return project;
    }

    public String getContent() {
        return content;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceprivailege() {
        return priceprivailege;
    }

    public String getUseraddress() {
        return useraddress;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getImags() {
        return imags;
    }

    public int getOrderstate() {
        return orderstate;
    }

    public String getPersonageid() {
        return personageid;
    }

    /**
     * The reads follow the write order exactly. orderstate is the ninth value and is read with
     * readInt; reading it as a string would shift personageid.
     */
    protected MyReservation(Parcel in) {
        id = in.readString();
        project = in.readString();
        content = in.readString();
        price = in.readString();
        priceprivailege = in.readString();
        useraddress = in.readString();
        endtime = in.readString();
        imags = in.readString();
        orderstate = in.readInt();
        personageid = in.readString();
    }

    /**
     * The Parcelable mechanism looks up this static field by name to rebuild an order from an
     * Intent extra.
     */
    public static final Creator<MyReservation> CREATOR = new Creator<MyReservation>() {
        @Override
        public MyReservation createFromParcel(Parcel in) {
            return new MyReservation(in);
        }

        @Override
        public MyReservation[] newArray(int size) {
            return new MyReservation[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(project);
        dest.writeString(content);
        dest.writeString(price);
        dest.writeString(priceprivailege);
        dest.writeString(useraddress);
        dest.writeString(endtime);
        dest.writeString(imags);
        // The int sits between two strings, and this position must match the readInt in the Parcel
        // constructor.
        dest.writeInt(orderstate);
        dest.writeString(personageid);
    }
}
