/*
 * Holds one chargeable sub-item of a service, with its name, price and unit as strings, filled by
 * deserialization.
 */
package dhl.com.model;

/**
 * 服务项目的收费子项
 */
public class TwicePaymentProject {

    private String title;    //名称
    private String price;    //价格
    private String unit;     //单位

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getUnit() {
        return unit;
    }
}
