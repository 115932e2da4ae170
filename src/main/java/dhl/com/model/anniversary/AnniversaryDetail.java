/*
 * Data holder for an anniversary activity's details, with every field, price included, kept as a
 * string.
 */
package dhl.com.model.anniversary;

/**
 * 周年庆活动详情
 */
public class AnniversaryDetail {

    private String userid;
    private String type;
    private String classify;        //标签，用于分类
    private String title;
    private String mintitle;
    private String charge;
    private String compicture;
    private String advantage;
    private String reserve;
    private String price;
}
