/*
 * Holds one feature-service or package order and carries it between screens as a Parcelable. All
 * twelve string fields are written and read back in one fixed order. The public constructor sets
 * only item, id, address and time, so the other fields come from the Parcel constructor or from
 * deserialization. Only getters follow, so an instance does not change after it is built.
 */
package dhl.com.model.my;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 我的服务(特色服务与套餐订单), Parcelable, 可放进 Intent
 */
public class MyService implements Parcelable {

    private String id;             //订单ID
    private String item;           //项目名称
    /**
     * Kept as a string code, so callers compare it as text.
     */
    private String maintype;       //订单类型, 2 特色服务, 3 套餐
    private String orderstate;     //订单状态
    private String number;         //数量
    private String typeprice;      //单价
    private String typeunit;       //单位
    /**
     * The total is stored as received, alongside the unit price and quantity, and is not computed
     * from them here.
     */
    private String price;          //总价
    private String useraddress;    //服务地址
    private String endtime;        //服务时间
    private String type;           //类型
    private String classify;       //分类

    /**
     * The arguments come in a different order from the fields, with item before id.
     */
    public MyService(String item, String id, String useraddress, String endtime) {
        this.item = item;
        this.id = id;
        this.useraddress = useraddress;
        this.endtime = endtime;
    }

    public String getId() {
        return id;
    }

    public String getItem() {
        return item;
    }

    public String getMaintype() {
        return maintype;
    }

    public String getOrderstate() {
        return orderstate;
    }

    public String getNumber() {
        return number;
    }

    public String getTypeprice() {
        return typeprice;
    }

    public String getTypeunit() {
        return typeunit;
    }

    public String getPrice() {
        return price;
    }

    public String getUseraddress() {
        return useraddress;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getType() {
        return type;
    }

    public String getClassify() {
        return classify;
    }

    /**
     * Reads must follow writeToParcel's order field for field. Since all are strings, a mismatch
     * swaps values silently.
     */
    protected MyService(Parcel in) {
        id = in.readString();
        item = in.readString();
        maintype = in.readString();
        orderstate = in.readString();
        number = in.readString();
        typeprice = in.readString();
        typeunit = in.readString();
        price = in.readString();
        useraddress = in.readString();
        endtime = in.readString();
        type = in.readString();
        classify = in.readString();
    }

    /**
     * The platform looks up this static CREATOR field by name when rebuilding the object from a
     * parcel or Intent.
     */
    public static final Creator<MyService> CREATOR = new Creator<MyService>() {
        @Override
        public MyService createFromParcel(Parcel in) {
            return new MyService(in);
        }

        @Override
        public MyService[] newArray(int size) {
            return new MyService[size];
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
        dest.writeString(item);
        dest.writeString(maintype);
        dest.writeString(orderstate);
        dest.writeString(number);
        dest.writeString(typeprice);
        dest.writeString(typeunit);
        dest.writeString(price);
        dest.writeString(useraddress);
        dest.writeString(endtime);
        dest.writeString(type);
        dest.writeString(classify);
    }
}
