package dhl.com.model.my;

/**
 * 个人套餐服务
 */
public class LifeService {

    private String picture;    //图片地址
    private String url;        //链接
}
