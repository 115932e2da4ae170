/*
 * Holds one coupon as strings filled by deserialization, with its face value, minimum spend, kind,
 * expiry, state and redeem code.
 */
package dhl.com.model.coupon;

/**
 * 优惠券
 */
public class CouponList {

    private String id;             //优惠券ID
    private String price;          //面额
    private String startmoney;     //满多少可用
    /**
     * Callers compare the kind as a string code, not as a number.
     */
    private String type;           //类型, 0 通用, 1 维修, 2 特色服务, 3 套餐
    private String usedeadline;    //有效期
    private String state;          //状态, 0 可用
    private String cdkeys;         //兑换码

    public String getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }

    public String getStartmoney() {
        return startmoney;
    }

    public String getType() {
        return type;
    }

    public String getUsedeadline() {
        return usedeadline;
    }

    public String getState() {
        return state;
    }

    public String getCdkeys() {
        return cdkeys;
    }
}
