/*
 * Data holder for a published item: poster identity, order number, coordinates, price, images and
 * content, all kept as strings.
 */
package dhl.com.model;

public class Publication {

    private String id;
    private String userid;      //发布人的id
    private String ordernumber;
    private String project;
    private String nickname;    //发布人的用户名称
    private String useraddress; //发布人的用户地址
    private String latitude;
    private String longitude;
    private String price;
    private String imags;
    private String content;

}
