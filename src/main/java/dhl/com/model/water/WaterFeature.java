/*
 * A feature service item that can be put into an Intent and passed between screens. A caller can
 * build one with the public no-argument constructor and then adjust its name, price and order id
 * through setters. id and print have no setters. Parcelling writes the five strings in one fixed
 * order that the Parcel constructor reads back.
 */
package dhl.com.model.water;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 特色服务项目, Parcelable, 可放进 Intent
 */
public class WaterFeature implements Parcelable {

    private String id;           //项目ID
    private String item;         //项目名称
    private String print;        //图片地址
    private String typeprice;    //价格
    private String orderId;      //未付款订单的ID

    /**
     * Declaring the Parcel constructor removes the implicit default one, so this explicit
     * constructor is what makes new WaterFeature() possible.
     */
    public WaterFeature() {
    }

    public String getId() {
        return id;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getPrint() {
        return print;
    }

    /**
     * The accessor is spelled TypePrice, but the field it reads and writes is typeprice.
     */
    public String getTypePrice() {
        return typeprice;
    }

    public void setTypePrice(String typeprice) {
        this.typeprice = typeprice;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * The read order is id, item, print, typeprice, orderId, the same order writeToParcel uses.
     */
    protected WaterFeature(Parcel in) {
        id = in.readString();
        item = in.readString();
        print = in.readString();
        typeprice = in.readString();
        orderId = in.readString();
    }

    public static final Creator<WaterFeature> CREATOR = new Creator<WaterFeature>() {
        @Override
        public WaterFeature createFromParcel(Parcel in) {
            return new WaterFeature(in);
        }

        @Override
        public WaterFeature[] newArray(int size) {
            return new WaterFeature[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with the Parcel constructor, since a swapped pair of strings
        // would go unnoticed.
        dest.writeString(id);
        dest.writeString(item);
        dest.writeString(print);
        dest.writeString(typeprice);
        dest.writeString(orderId);
    }
}
