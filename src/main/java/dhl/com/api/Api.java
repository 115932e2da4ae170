/*
 * Holds the string constants used for server requests: one base domain, one image host, one
 * absolute map-suggestion URL, and many relative endpoint paths. Each relative path begins with
 * "/index.php/Appadmin/" and is followed by a controller and an action. The class has no methods
 * or state; each value is a fixed literal, and joining a relative path to DOMAIN is left to the
 * code that reads them. Related endpoints share a controller, such as Login for sign-in and
 * registration, Personage for addresses and coupons, and Plumber for staff and favourites.
 * MY_LIFE_SERVICE and ANNIVERSARY_SERVICE_IMG hold the identical path, so editing one leaves the
 * other unchanged.
 */
package dhl.com.api;

/**
 * Every member is a public static final field, so any package can read them and none can be
 * reassigned at run time.
 */
public class Api {

    public static final String DOMAIN = "http://test.service.example";

    /**
     * 七牛云
     */
    public static final String QI_NIU_DOMIN = "http://images.service.example";
    /**
     * 登录手机号密码
     */
    public static final String LOGIN_PHONE = "/index.php/Appadmin/Login/userenter";
    /**
     * 检验数据库中手机是否注册过
     */
    public static final String CHECK_REGISTER = "/index.php/Appadmin/Login/newverify";
    /**
     * 获取验证码
     */
    public static final String GET_VERIFY = "/index.php/Appadmin/Login/sendcode";
    /**
     * 校验码
     */
    public static final String CHECK_VERIFY = "/index.php/Appadmin/Login/verify";
    /**
     * 设置密码
     */
    public static final String REGISTER_SETTING_PWD = "/index.php/Appadmin/Login/password";
    /**
     * 忘记密码
     */
    public static final String FORGET_PWD = "/index.php/Appadmin/Login/upatdepassword";
    /**
     * 验证是否收藏
     */
    public static final String CHECK_COLLECTION = "/index.php/Appadmin/Plumber/loolwater";
    /**
     * 几种修改
     */
    public static final String MODIFY_NAME = "/index.php/Appadmin/Order/savename";
    /**
     * The Javadoc above MODIFY_NAME describes several modifications but attaches only to that
     * field. This password path and the avatar path below share its Order controller and carry no
     * doc of their own.
     */
    public static final String MODIFY_PWD = "/index.php/Appadmin/Order/savepassword";
    /**
     * Unlike its neighbours, this path points to the PackageMsg controller rather than Order, even
     * though it sits among the profile-modification paths.
     */
    public static final String USER_AGREEMENT = "/index.php/Appadmin/PackageMsg/watreinfo";
    /**
     * This is the third modification path under the Order controller, after savename and
     * savepassword. Its action is savepicture, so the field name and the server action do not
     * match word for word when tracing a request.
     */
    public static final String MODIFY_AVATAR = "/index.php/Appadmin/Order/savepicture";
    /**
     * 首页banner展示接口
     */
    public static final String HOME_BANNER = "/index.php/Appadmin/Picture/advertisement";

    /**
     * 获取填写服务用的地址相关接口
     */
    public static final String PACKAGE_PAYMENT = "/index.php/Appadmin/Life/lifeaddress";


    /**
     * 获取图片需要的uptoken
     */
    public static final String GET_IMAGE_UPLOAD_TOKEN = "/index.php/Appadmin/Public/gettoken";
    /**
     * 上传套餐订单
     */
    public static final String PACKAGE_PUBLISH = "/index.php/Appadmin/Life/lifesave";
    /**
     * 上传水管服务需求订单
     */
    public static final String WATER_PUBLISH_REQUIREMENT = "/index.php/Appadmin/Want/userissue";
    /**
     * 获取我的服务接口
     */
    public static final String MY_SERVICE_LIST = "/index.php/Appadmin/Life/userlive";
    /**
     * 获取我的预约列表接口
     */
    public static final String WATER_MY_RESERVATION = "/index.php/Appadmin/Order/userorder";
    /**
     * 获取维修服务页banner
     */
    public static final String WATER_SERVICE_BANNER = "/index.php/Appadmin/Want/banner";
    /**
     * 获取服务栏项目
     */
    public static final String WATER_SERVICE_LIST = "/index.php/Appadmin/Want/project";

    /**
     * 费用子栏目
     */
    public static final String TWICE_PAYMENT_PROJECT = "/index.php/Appadmin/Waterindent/maxtitle";

    /**
     * 二次付款
     */
    public static final String TWICE_PAYMENT = "/index.php/Appadmin/Waterindent/twopay";

    /**
     * 获取付款信息
     */
    public static final String GET_PAYMENT_INFO = "/index.php/Appadmin/Waterindent/information";
    /**
     * 获取付款项目
     */
    public static final String GET_PAYMENT_CHARGE = "/index.php/Appadmin/Order/userorderin";
    /**
     * 获取个人地址
     */
    public static final String SHOW_ADDRESS = "/index.php/Appadmin/Personage/useraddress";
    /**
     * 添加地址
     */
    public static final String ADD_USER_ADDRESS = "/index.php/Appadmin/Personage/addressinsert";
    /**
     * 修改地址
     */
    public static final String MODIFY_ADDRESS = "/index.php/Appadmin/Personage/useraddressupate";
    /**
     * 添加地址中获取位置信息
     */
    public static final String BAIDU_SEARCH = "http://api.map.baidu.com/place/v2/suggestion?ak=YOUR_BAIDU_MAP_AK";

    /**
     * 删除订单
     */
    public static final String DELETE_ORDER = "/index.php/Appadmin/Order/deleteorder";
    /**
     * 删除地址
     */
    public static final String DELETE_ADDRESS = "/index.php/Appadmin/Personage/deleteaddress";
    /**
     * 个人套餐点击服务获取信息
     */
    public static final String MY_LIFE_SERVICE = "/index.php/Appadmin/Life/mastermap";

    /**
     * 获取员工信息
     */
    public static final String PLUMBER_INFORMATION = "/index.php/Appadmin/Plumber/userwatercotian";

    /**
     * 收藏员工
     */
    public static final String PLUMBER_COLLECT = "/index.php/Appadmin/Plumber/Collection";

    /**
     * 返回用户收藏员工
     */
    public static final String MY_COLLECTION_PLUMBER = "/index.php/Appadmin/Plumber/watercontain";
    /**
     * 点击订单
     */
    public static final String STAFF_INFO = "/index.php/Appadmin/Plumber/housekeeper";

    /**
     * 特色服务列表
     */
    public static final String FEATURE_SERVICE_LIST = "/index.php/Appadmin/Serve/featurecontain";

    /**
     * 特色服务获取轮播图
     */
    public static final String FEATURE_SERVICE_BANNER = "/index.php/Appadmin/Serve/special";
    /**
     * 上传特色服务需求
     */
    public static final String POST_FEATURE_SERVICE = "/index.php/Appadmin/Serve/featureserve";
    /**
     * 上传特色服务需求, 获取付款项目
     */
    public static final String GET_FEATURE_PAYMENT_CHARGE = "/index.php/Appadmin/Serve/address";
    /**
     * 团队评定
     */
    public static final String EVALUATE_GRADE = "/index.php/Appadmin/Serve/serveassess";
    /**
     * 筛选水管工
     */
    public static final String FIlTER_PLUMBER = "/index.php/Appadmin/Plumber/screen";
    /**
     * 纪念日年月
     */
    public static final String ANNIVESARY_YEAR_MONTH = "/index.php/Appadmin/Life/family";
    /**
     * 生日服务详情
     */
    public static final String ANNIVESARY_DETAIL = "/index.php/Appadmin/Life/familycontain";
    /**
     * 获取生日轮播页
     */
    public static final String ANNIVERSARY_SERVICE_IMG = "/index.php/Appadmin/Life/mastermap";
    /**
     * 我的优惠接口
     */
    public static final String COUPON_TOTAL = "/index.php/Appadmin/Personage/pricesum";
    /**
     * 我的优惠内容
     */
    public static final String COUPON_LIST = "/index.php/Appadmin/Personage/userprivilegecontent";
    /**
     * 添加优惠券
     */
    public static final String ADD_COUPON = "/index.php/Appadmin/Personage/Exchange";
    /**
     * 我的收藏请求数量接口
     */
    public static final String COLLECTION_COUNT = "/index.php/Appadmin/Plumber/waternumber";
    /**
     * 取消预约
     */
    public static final String CANCEl_APPOINTMENT = "/index.php/Appadmin/Life/untlife";
    /**
     * 取消预约
     */
    public static final String FEATURE_CANCEL_APPONTMENT = "/index.php/Appadmin/Order/untserve";

    /**
     * 我的-取消收藏
     */
    public static final String CANCEL_COLLECTION = "/index.php/Appadmin/Plumber/deletewater";
}
