package dhl.com.core.engine;

import android.support.annotation.Nullable;

import dhl.com.api.ApiResponse;
import dhl.com.model.LocationToAddress;
import dhl.com.model.StaffInformation;
import dhl.com.model.TwicePaymentProject;
import dhl.com.model.WaterService;
import dhl.com.model.anniversary.AnniversaryBanner;
import dhl.com.model.anniversary.AnniversaryDetail;
import dhl.com.model.anniversary.AnniversaryTime;
import dhl.com.model.banner.Banner;
import dhl.com.model.coupon.CouponList;
import dhl.com.model.feature.FeatureBanner;
import dhl.com.model.login.Login;
import dhl.com.model.my.LifeService;
import dhl.com.model.my.MyService;
import dhl.com.model.my.address.SearchAddress;
import dhl.com.model.my.address.ShowAddress;
import dhl.com.model.my.reservation.MyReservation;
import dhl.com.model.pay.PaymentProjectInfo;
import dhl.com.model.profile.Avatar;
import dhl.com.model.profile.Nickname;
import dhl.com.model.profile.Passwd;
import dhl.com.model.water.WaterBanner;
import dhl.com.model.water.WaterFeature;

import java.util.List;

/**
 * 应用业务请求接口
 */
public interface AppAction {

    /**
     * 获取首页的banner
     *
     * @param actionCallbackListener
     */
    void getHomeBanner(ActionCallbackListener<ApiResponse<List<Banner>>> actionCallbackListener);

    /***
     * 登录手机号密码
     */

    void loginPhoneNumberPwd(String phone, String password, ActionCallbackListener<ApiResponse<Login>> actionCallbackListener);

    /**
     * 检验数据库中手机是否注册过
     */
    void checkPhoneRegister(String phone, ActionCallbackListener<ApiResponse<Void>> actionCallbackListener);

    /**
     * 获取验证码
     */
    void getVerify(String phone, ActionCallbackListener<ApiResponse<Void>> actionCallbackListener);

    /**
     * 校验码
     */
    void checkVerify(String phone, String verifyCode, ActionCallbackListener<ApiResponse<Void>> actionCallbackListener);

    /**
     * 设置密码
     */
    void setPwd(String phone, String verifyCode, String pwd, ActionCallbackListener<ApiResponse<Void>> actionCallbackListener);

    /**
     * 忘记密码
     */
    void forgetPwd(String phone, String pwd, String verifyCode, ActionCallbackListener<ApiResponse> actionCallbackListener);

    /***
     * 新建套餐
     */

    void publishPackage(String userId, String serviceId, String price, ActionCallbackListener<String> actionCallbackListener);

    /**
     * 获取图片的token
     *
     * @param actionCallbackListener
     */
    void getImageUploadToken(ActionCallbackListener<String> actionCallbackListener);

    /**
     * 发布维修服务需求
     */
    void publicationWaterRequirement(String project, String content, String imgUrl, String serviceTime
            , String userAddressId, String address, String linkman, String phone, String userId, String price, String longitude, String latitude, @Nullable String plumberId, ActionCallbackListener<String> actionCallbackListener);

    /**
     * 我的服务
     */
    void showMyService(String userId, ActionCallbackListener<ApiResponse<List<MyService>>> actionCallbackListener);

    /**
     * 我的预约列表
     */
    void showMyReservation(String userId, ActionCallbackListener<ApiResponse<List<MyReservation>>> actionCallbackListener);

    /**
     * 获取维修服务界面的广告栏
     */
    void getWaterBanner(ActionCallbackListener<ApiResponse<List<WaterBanner>>> actionCallbackListener);

    /**
     * 获取维修服务界面的服务项目
     */
    void getWaterList(String areaId, ActionCallbackListener<ApiResponse<List<WaterService>>> actionCallbackListener);

    /**
     * 服务付款接口来获取多次付款项目
     */
    void getTwicePaymentProject(String orderId, String userId, int payType, ActionCallbackListener<String> actionCallbackListener);

    /**
     * 获取二次支付项目
     */
    void getProjectChargeDetail(String project, String areaId, ActionCallbackListener<ApiResponse<List<TwicePaymentProject>>> actionCallbackListener);

    /**
     * 获取多次付款信息
     */
    void getPaymentProjectInfo(String orderId, ActionCallbackListener<ApiResponse<PaymentProjectInfo>> actionCallbackListener);

    /**
     * 服务付款接口来获取交通费项目
     */
    void getPaymentCharge(String userId, @Nullable String coupon, String orderId, int payType, String areaId, ActionCallbackListener<String> actionCallbackListener);

    /**
     * 服务付款服务接口,用于套餐,微信和支付宝
     */
    void getAnnualPaymentCharge(String longitude, String latitude, String userId, String orderId, String serviceTime, @Nullable String coupon, String userAddressId, String linkman, String phone, String userAddress, int payType, String areaId, ActionCallbackListener<String> actionCallbackListener);

    /**
     * 获取地址相关信息
     */
    void getAreaId(double latitude, double longitude, ActionCallbackListener<LocationToAddress> actionCallbackListener);

    /**
     * 获取个人地址
     */
    void showAddress(String userId, ActionCallbackListener<ApiResponse<List<ShowAddress>>> actionCallbackListener);

    /**
     * 百度地图查询
     */
    void searchAddress(String region, String query, ActionCallbackListener<ApiResponse<List<SearchAddress>>> actionCallbackListener);

    /**
     * 添加地址
     */
    void addAddress(String linkman, String phone, String areaId, String detailAddress, String userId, String longitude, String latitude, ActionCallbackListener<ApiResponse<List<ShowAddress>>> actionCallbackListener);

    /**
     * 修改地址
     */
    void modifyAddress(String addressId, String linkman, String phone, String areaId, String detailAddress, String userId, String longitude, String latitude, ActionCallbackListener<ApiResponse<List<ShowAddress>>> actionCallbackListener);

    /**
     * 删除订单
     */
    void deleteOrder(String orderId, ActionCallbackListener<ApiResponse<Void>> actionCallbackListener);

    /**
     * 删除地址
     */
    void deleteAddress(String addressId, ActionCallbackListener<ApiResponse<Void>> actionCallbackListener);

    /**
     * 个人套餐点击服务获取信息
     */
    void getLifeService(String userId, ActionCallbackListener<ApiResponse<List<LifeService>>> actionCallbackListener);

    /**
     * 获取员工信息
     */
    void getPlumberInformation(String personageId, ActionCallbackListener<ApiResponse<List<StaffInformation>>> actionCallbackListener);

    /**
     * 获取员工信息还有位置信息
     */
    void getPlumberInfo(String userId,ActionCallbackListener<ApiResponse<List<StaffInformation>>> actionCallbackListener);

    /**
     * 收藏员工
     */
    void getCollectPlumber(String personageId, String userId, ActionCallbackListener<ApiResponse<Void>> actionCallbackListener);

    /**
     * 获取收藏员工返回的信息
     */
    void getStaffInfo(String areaId, ActionCallbackListener<ApiResponse<List<StaffInformation>>> actionCallbackListener);

    /**
     * 上传复杂水管服务需求,预约
     */
    void postFeatureService(String serviceid, String userid, String number, String money, String price, ActionCallbackListener<String> actionCallbackListener);

    /**
     * 获取轮播图图片
     */
    void getFeatureBanner(ActionCallbackListener<ApiResponse<List<FeatureBanner>>> actionCallbackListener);

    /**
     * 获取列表项目
     */

    void getFeatureList(String areaId, ActionCallbackListener<ApiResponse<List<WaterFeature>>> actionCallbackListener);

    /**
     * 上传复杂水管服务并获取预约费用
     */
    void getFeaturePaymentCharge(String longitude, String latitude, String userid, String orderid, String endtime, @Nullable String privilege, String useraddressid, String linkman, String phone, String useraddress, int paytype, String areaId, ActionCallbackListener<String> actionCallbackListener);

    /**
     * 评价订单
     */
    void evaluateOrder(String orderId, @Nullable String content, String punctuality, String communication, String major, String userId, ActionCallbackListener<ApiResponse<Void>> actionCallbackListener);

    /**
     * 筛选员工
     */
    void filterPlumber(String areaId, @Nullable String plumberType, ActionCallbackListener<ApiResponse<List<StaffInformation>>> actionCallbackListener);

    /**
     * 生日图片获取
     */
    void getAnniversaryBanner(ActionCallbackListener<ApiResponse<List<AnniversaryBanner>>> actionCallbackListener);

    /**
     * 生日年月获取
     */
    void getAnniversaryGridview(String areaId, ActionCallbackListener<ApiResponse<List<AnniversaryTime>>> actionCallbackListener);

    /**
     * 生日服务详情
     */
    void getAnniversaryServiceDetail(int id, ActionCallbackListener<ApiResponse<List<AnniversaryDetail>>> actionCallbackListener);

    /**
     * 我的优惠
     */
    void getCouponTotal(String userId, ActionCallbackListener<ApiResponse<String>> actionCallbackListener);

    /**
     * 我的优惠详情
     */
    void getCouponList(String userId,@Nullable String areaId,ActionCallbackListener<ApiResponse<List<CouponList>>> actionCallbackListener);

    /**
     * 添加优惠券
     */
    void addCoupon(String userId, String exchangeId, ActionCallbackListener<ApiResponse> actionCallbackListener);

    /**
     * 返回收藏员工数量
     */
    void getCollectionCount(String userId, ActionCallbackListener<ApiResponse<String>> actionCallbackListener);

    /**
     * 取消预约
     */
    void cancelAppointment(String userId, String comboid,String userAddressId, ActionCallbackListener<ApiResponse<Void>> actionCallbackListener);

    /**
     * 取消订单
     */
    void cancelOrder(String orderId, ActionCallbackListener<ApiResponse> actionCallbackListener);

    /**
     * 验证是否收藏
     */
    void checkCollection(String userId, String plumberId, ActionCallbackListener<ApiResponse<Void>> actionCallbackListener);

    /**
     * 取消收藏
     */
    void cancelCollection(String personageId, String userId, ActionCallbackListener<ApiResponse<Void>> actionCallbackListener);

    /**
     * 修改昵称
     */
    void modifyName(String userId, String name, ActionCallbackListener<ApiResponse<List<Nickname>>> actionCallbackListener);

    /**
     * 修改密码
     */
    void modifyPwd(String userId, String oldPwd, String newPwd, ActionCallbackListener<ApiResponse<List<Passwd>>> actionCallbackListener);

    /**
     * 修改头像
     */
    void modifyAvatar(String userId, String avatarUrl, ActionCallbackListener<ApiResponse<List<Avatar>>> actionCallbackListener);
}
