/*
 * A read-only charge line with name, price and count, all kept as strings and exposed only through
 * getters.
 */
package dhl.com.model.pay;

/**
 * 二次付款的收费项目
 */
public class PaymentItem {

    private String name;     //名称
    private String price;    //价格
    private String num;      //数量

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getNum() {
        return num;
    }
}
