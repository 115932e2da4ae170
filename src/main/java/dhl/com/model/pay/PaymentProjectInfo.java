/*
 * Second-payment details that can be put into an Intent: the amount due, the payment state, the
 * encoded list of charges and the order id. Only orderId has a setter; the other three are
 * read-only here. Parcelling writes the four strings in one fixed order that the Parcel
 * constructor must read back identically.
 */
package dhl.com.model.pay;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 二次付款信息, Parcelable, 可放进 Intent
 */
public class PaymentProjectInfo implements Parcelable {

    private String moneying;       //待付金额
    private String orderstates;    //付款状态, 1 未付, 2 已付
    private String information;    //加密的收费项目列表
    private String orderId;        //订单ID, 由扫码得到

    public String getMoneying() {
        return moneying;
    }

    public String getOrderstates() {
        return orderstates;
    }

    public String getInformation() {
        return information;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * Lets the order id be attached after the other fields are already in place.
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * The read order is moneying, orderstates, information, orderId, the same order writeToParcel
     * uses.
     */
    protected PaymentProjectInfo(Parcel in) {
        moneying = in.readString();
        orderstates = in.readString();
        information = in.readString();
        orderId = in.readString();
    }

    public static final Creator<PaymentProjectInfo> CREATOR = new Creator<PaymentProjectInfo>() {
        @Override
        public PaymentProjectInfo createFromParcel(Parcel in) {
            return new PaymentProjectInfo(in);
        }

        @Override
        public PaymentProjectInfo[] newArray(int size) {
            return new PaymentProjectInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with the Parcel constructor, since all four values are strings
        // and a swap would go unnoticed.
        dest.writeString(moneying);
        dest.writeString(orderstates);
        dest.writeString(information);
        dest.writeString(orderId);
    }
}
