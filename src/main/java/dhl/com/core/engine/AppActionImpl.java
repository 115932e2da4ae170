/*
 * Wraps every backend call behind the AppAction interface, so screens never touch HTTP or JSON
 * directly. Most methods build a small request object with fastjson, serialize it, and hand it to
 * HttpClient with an okhttp Callback. Banner, token, and geocoding lookups use HttpClient's GET
 * call instead. Every Callback reads the body once and reports one of three outcomes through the
 * caller's ActionCallbackListener. Code 257 means a transport failure, an unsuccessful HTTP
 * status, or an empty body. Code 258 means a payment refusal the server explained with a known
 * state. Code 259 means any other unexpected server state. The only state shared across calls is
 * the mGson instance.
 */
package dhl.com.core.engine;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dhl.com.api.ApiResponse;
import dhl.com.core.network.HttpClient;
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

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 网络请求实现
 */
public class AppActionImpl implements AppAction {

    /**
     * One Gson instance that most callbacks reuse to turn replies into ApiResponse models, so no
     * parser is rebuilt per response. A few methods still create their own local Gson, which
     * behaves the same for these default settings.
     */
    private Gson mGson = new Gson();

    /**
     * 首页Banner获取
     */
    @Override
    public void getHomeBanner(final ActionCallbackListener<ApiResponse<List<Banner>>> listener) {
        //请求接口
        String url = "http://test.homeservice.example/index.php/Appadmin/Picture/advertisement";
        // GET without a request body. Both callback branches below end in exactly one listener
        // call, so the caller always hears back once per request.
        HttpClient.getJsonData(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 257 is the code every method uses for transport-level failures such as no
                // connection or a timeout, so callers can tell them apart from 259 server-state
                // errors.
                listener.onActionFailure(257, "请求网络错误！");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read into a String here because an okhttp body can only be consumed
                // once, and the same text is needed for the emptiness check and then for parsing.
                String result = response.body().string();
                // isSuccessful covers HTTP 200 to 299. A 404, a 500, or a 2xx reply with an empty
                // body all take this branch and report 257 before any parsing happens.
                if (!response.isSuccessful() || TextUtils.isEmpty(result)) {
                    listener.onActionFailure(257, "网络连接错误！");
                    return;
                }
                // Prints the raw reply to standard output, so it appears in the device log on
                // every successful banner fetch.
                System.out.println("result: " + result);
                // fastjson's getIntValue returns 0 when "state" is absent. A reply without that
                // key therefore falls to the else branch with 259, and the typed Gson parse is
                // skipped.
                int state = JSONObject.parseObject(result).getIntValue("state");//提前获取state的值
                // The reply is only mapped onto the Banner model once state is known to be 200. A
                // non-200 reply whose "data" has another shape never reaches Gson.
                if (state == 200) {
                    //200时，按照指定模型解析就OK
                    Type type = new TypeToken<ApiResponse<List<Banner>>>(){}.getType();
                    ApiResponse<List<Banner>> apiResponse = mGson.fromJson(result, type);
                    listener.onActionSuccess(apiResponse);
                } else {
                    // The server's own message is not forwarded here. Every non-200 state gives
                    // the caller the same fixed text with code 259.
                    listener.onActionFailure(259, "请求数据错误!");
                }
            }
        });
    }

    /**
     * 节日起源的banner
     * @param listener
     */
    @Override
    public void getAnniversaryBanner(final ActionCallbackListener<ApiResponse<List<AnniversaryBanner>>> listener) {
        //请求接口
        String url = "http://test.homeservice.example/index.php/Appadmin/Life/mastermap";
        //封装请求参数
        JSONObject jsonObject = new JSONObject();
        // The request always carries the fixed id "12", so this banner request takes no input from
        // the caller.
        jsonObject.put("id", "12");
        String strObj = jsonObject.toString();
        // Posts the serialized object as the request body. The third argument is false in every
        // POST in this class, so a call added later that copies this pattern will match the
        // others.
        HttpClient.postJsonData(url, strObj, false, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onActionFailure(257, "网络连接错误！");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                if (!response.isSuccessful() || TextUtils.isEmpty(result)) {
                    listener.onActionFailure(257, "网络连接错误！");
                    return;
                }
                Type type = new TypeToken<ApiResponse<List<AnniversaryBanner>>>(){}.getType();
                // Builds a fresh Gson per response instead of using mGson. Parsing behaves the
                // same because neither instance has custom settings.
                Gson gson = new Gson();
                ApiResponse<List<AnniversaryBanner>> apiResponse = gson.fromJson(result, type);
                // Unlike getHomeBanner, the whole reply is parsed first and state is read from the
                // typed model. The server's message can then be passed on when state is not 200.
                if (apiResponse.getState() == 200) {
                    listener.onActionSuccess(apiResponse);
                } else {
                    // 259 with the server's own message lets the UI show whatever the backend
                    // explained, for example a missing record.
                    listener.onActionFailure(259, apiResponse.getMessage());
                }
            }
        });
    }

    /**
     * 获取特色服务banner
     * @param listener
     */
    @Override
    public void getFeatureBanner(final ActionCallbackListener<ApiResponse<List<FeatureBanner>>> listener) {
        //请求接口
        String url = "http://test.homeservice.example/index.php/Appadmin/Serve/special";
        //封装参数data
        JSONObject jsonObject = new JSONObject();
        // Fixed id "12", the same constant the anniversary banner sends, but to a different
        // endpoint.
        jsonObject.put("id", "12");
        String strObj = jsonObject.toString();
        HttpClient.postJsonData(url, strObj, false, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onActionFailure(257, "网络连接错误！");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                if (!response.isSuccessful() || TextUtils.isEmpty(result)) {
                    listener.onActionFailure(257, "网络连接错误！");
                    return;
                }
                Type type = new TypeToken<ApiResponse<List<FeatureBanner>>>(){}.getType();
                Gson gson = new Gson();
                // Same parse-then-check flow as the anniversary banner, again with a local Gson
                // rather than the shared field.
                ApiResponse<List<FeatureBanner>> apiResponse = gson.fromJson(result, type);
                if (apiResponse.getState() == 200) {
                    listener.onActionSuccess(apiResponse);
                } else {
                    listener.onActionFailure(259, apiResponse.getMessage());
                }
            }
        });
    }

    /**
     * 获取为你单列banner
     * @param listener
     */
    @Override
    public void getWaterBanner(final ActionCallbackListener<ApiResponse<List<WaterBanner>>> listener) {
        //请求接口
        String url = "http://test.homeservice.example/index.php/Appadmin/Want/banner";
        //封装参数data
        JSONObject jsonObject = new JSONObject();
        // This banner uses the fixed id "11", unlike the "12" of the two banners above.
        jsonObject.put("id", "11");
        String strObj = jsonObject.toString();
        HttpClient.postJsonData(url, strObj, false, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onActionFailure(257, "网络连接错误！");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                if (!response.isSuccessful() || TextUtils.isEmpty(result)) {
                    listener.onActionFailure(257, "网络连接错误！");
                    return;
                }
                Type type = new TypeToken<ApiResponse<List<WaterBanner>>>(){}.getType();
                Gson gson = new Gson();
                ApiResponse<List<WaterBanner>> apiResponse = gson.fromJson(result, type);
                if (apiResponse.getState() == 200) {
                    listener.onActionSuccess(apiResponse);
                } else {
                    listener.onActionFailure(259, apiResponse.getMessage());
                }
            }
        });
    }

    /**
     * 获取节日管家Gridview项目
     */
    @Override
    public void getAnniversaryGridview(String areaId, final ActionCallbackListener<ApiResponse<List<AnniversaryTime>>> listener) {
        //请求接口
        String url = "http://test.homeservice.example/index.php/Appadmin/Life/family";
        //封装请求参数
        JSONObject jsonObject = new JSONObject();
        // The area id goes out under the key "areaid", and the same key is used by every
        // area-filtered request in this class.
        jsonObject.put("areaid", areaId);
        String strObj = jsonObject.toString();
        HttpClient.postJsonData(url, strObj, false, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onActionFailure(257, "请求网络错误！");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                if (!response.isSuccessful() || TextUtils.isEmpty(result)) {
                    listener.onActionFailure(257, "网络连接错误！");
                    return;
                }
                Type type = new TypeToken<ApiResponse<List<AnniversaryTime>>>(){}.getType();
                // Uses the shared mGson. The anonymous TypeToken subclass keeps the nested generic
                // type, so the data list holds AnniversaryTime objects rather than untyped maps.
                ApiResponse<List<AnniversaryTime>> apiResponse = mGson.fromJson(result, type);
                if (apiResponse.getState() == 200) {
                    listener.onActionSuccess(apiResponse);
                } else {
                    listener.onActionFailure(259, apiResponse.getMessage());
                }
            }
        });
    }

    /**
     * 获取节日管家中的节目列表
     * @param id
     * @param listener
     */
    @Override
    public void getAnniversaryServiceDetail(int id, final ActionCallbackListener<ApiResponse<List<AnniversaryDetail>>> listener) {
        //请求接口
        String url = "http://test.homeservice.example/index.php/Appadmin/Life/familycontain";
        //封装请求参数
        JSONObject jsonObject = new JSONObject();
        // The int id is serialized as a JSON number, for example 7 becomes {"id":7}, while most
        // other ids in this class travel as strings.
        jsonObject.put("id", id);
        String strObj = jsonObject.toString();
        HttpClient.postJsonData(url, strObj, false, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onActionFailure(257, "网络连接错误！");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                if (!response.isSuccessful() || TextUtils.isEmpty(result)) {
                    listener.onActionFailure(257, "网络连接错误！");
                    return;
                }
                //解析数据
                Type type = new TypeToken<ApiResponse<List<AnniversaryDetail>>>(){}.getType();
                // Parsed with the shared Gson, then split on state exactly like the calls above:
                // 200 goes to success, anything else to 259 with the server's message.
                ApiResponse<List<AnniversaryDetail>> apiResponse = mGson.fromJson(result, type);
                if (apiResponse.getState() == 200) {
                    listener.onActionSuccess(apiResponse);
                } else {
                    listener.onActionFailure(259, apiResponse.getMessage());
                }
            }
        });
    }

    /**
     * 取消预约
     * @param userId
     * @param comboid
     * @param userAddressId
     */
    @Override
    public void cancelAppointment(String userId, String comboid, String userAddressId,
                                  final ActionCallbackListener<ApiResponse<Void>> listener) {
        //1.请求接口
        String url = "http://test.homeservice.example/index.php/Appadmin/Life/untlife";
        //2.将参数封装到 JSONObject 中
        JSONObject jsonObject = new JSONObject();
        // Three strings identify the appointment: user, package ("comboid"), and address. A null
        // value is dropped from the body by fastjson's default serialization rather than sent as
        // null.
        jsonObject.put("userid", userId);//返回的用户ID
        jsonObject.put("comboid", comboid);//预约项目
        jsonObject.put("useraddressid", userAddressId);//返回的地址Id
        String strObj = jsonObject.toString();
        HttpClient.postJsonData(url, strObj, false, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onActionFailure(257, "网络连接错误！");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                if (!response.isSuccessful() || TextUtils.isEmpty(result)) {
                    listener.onActionFailure(257, "网络连接错误！");
                    return;
                }
                // The Void type argument means any "data" in the reply is ignored. Only state and
                // message matter to the caller.
                Type type = new TypeToken<ApiResponse<Void>>(){}.getType();
                ApiResponse<Void> apiResponse = mGson.fromJson(result, type);
                if (apiResponse.getState() == 200) {
                    listener.onActionSuccess(apiResponse);
                } else {
                    listener.onActionFailure(259, apiResponse.getMessage());
                }
            }
        });
    }

    /**
     * 获取生活大管家banner
     * @param userId
     * @param listener
     */
    @Override
    public void getLifeService(String userId, final ActionCallbackListener<ApiResponse<List<LifeService>>> listener) {
        //1.请求接口
        String url = "http://test.homeservice.example/index.php/Appadmin/Life/mastermap";
        //封装对象参数
        JSONObject jsonObject = new JSONObject();
        // Posts to the same endpoint as getAnniversaryBanner, but with "userid" in place of the
        // fixed "id". The server's reply is typed here as LifeService items.
        jsonObject.put("userid", userId);
        String strObj = jsonObject.toString();
        HttpClient.postJsonData(url, strObj, false, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onActionFailure(257, "网络连接错误！");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                if (!response.isSuccessful() || TextUtils.isEmpty(result)) {
                    listener.onActionFailure(257, "网络连接错误！");
                    return;
                }
                //解析json数据
                Type type = new TypeToken<ApiResponse<List<LifeService>>>(){}.getType();
                ApiResponse<List<LifeService>> apiResponse = mGson.fromJson(result, type);
                if (apiResponse.getState() == 200) {
                    listener.onActionSuccess(apiResponse);
                } else {
                    listener.onActionFailure(259, apiResponse.getMessage());
                }
            }
        });
    }

    /**
     * 取消订单
     * @param orderId 订单id
     * @param listener 回调监听器
     */
    @Override
    public void cancelOrder(String orderId, final ActionCallbackListener<ApiResponse> listener) {
        //1.请求接口
        String url = "http://test.homeservice.example/index.php/Appadmin/Order/untserve";
        //封装对象参数
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("orderid", orderId);
        String strObj = jsonObject.toString();
        HttpClient.postJsonData(url, strObj, false, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onActionFailure(257, "网络连接错误！");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                // Logs the raw body before the status check, so even failed or empty replies are
                // printed.
                System.out.println("接口返回结果" + result);
                if (!response.isSuccessful() || TextUtils.isEmpty(result)) {
                    listener.onActionFailure(257, "网络连接错误！");
                    return;
                }
                //解析json数据
                Type type = new TypeToken<ApiResponse>(){}.getType();
                ApiResponse apiResponse = mGson.fromJson(result, type);
                if (apiResponse.getState() == 200) {
                    listener.onActionSuccess(apiResponse);
                } else {
                    listener.onActionFailure(259, apiResponse.getMessage());
                }
            }
        });
    }

    /**
     * 删除订单
     * @param orderId
     * @param listener
     */
    @Override
    public void deleteOrder(String orderId, final ActionCallbackListener<ApiResponse<Void>> listener) {
        //1.请求接口
        String url = "http://test.homeservice.example/index.php/Appadmin/Order/deleteorder";
        //封装对象参数
        JSONObject jsonObject = new JSONObject();
        // Same one-field body as cancelOrder, but to the delete endpoint. Success carries
        // ApiResponse<Void>.
        jsonObject.put("orderid", orderId);
        String strObj = jsonObject.toString();
        HttpClient.postJsonData(url, strObj, false, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onActionFailure(257, "网络连接错误！");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                if (!response.isSuccessful() || TextUtils.isEmpty(result)) {
                    listener.onActionFailure(257, "网络连接错误！");
                    return;
                }
                //解析json数据
                Type type = new TypeToken<ApiResponse<Void>>(){}.getType();
                ApiResponse<Void> apiResponse = mGson.fromJson(result, type);
                if (apiResponse.getState() == 200) {
                    listener.onActionSuccess(apiResponse);
                } else {
                    listener.onActionFailure(259, apiResponse.getMessage());
                }
            }
        });
    }

    /**
     * 验证手机号码是否已经注册
     *
     * @param phone
     * @param listener 回调监听器
     */
    @Override
    public void checkPhoneRegister(String phone, final ActionCallbackListener<ApiResponse<Void>> listener) {
        //1.请求接口
        String url = "http://test.homeservice.example/index.php/Appadmin/Login/newverify";

        //封装对象参数
        JSONObject jsonObject = new JSONObject();
        // Only the phone number is sent. Whether it is registered is decided by the server and
        // read from the reply by the caller.
        jsonObject.put("phone", phone);
        String strObj = jsonObject.toString();
        HttpClient.postJsonData(url, strObj, false, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onActionFailure(257, "网络连接错误！");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                if (!response.isSuccessful() || TextUtils.isEmpty(result)) {
                    listener.onActionFailure(257, "网络连接错误！");
                    return;
                }
                Type type = new TypeToken<ApiResponse<Void>>(){}.getType();
                //3.解析json数据
                ApiResponse<Void> apiResponse = mGson.fromJson(result, type);
                // Every parsed reply goes to onActionSuccess whatever its state. The caller has to
                // read the state itself to tell a registered number from a free one, and 259 is
                // never produced here.
                listener.onActionSuccess(apiResponse);
            }
        });
    }

    /**
     * 账号密码登录
     *
     * @param phone    手机号码
     * @param password 密码
     * @param listener 获取数据回调监听器
     */
    @Override
    public void loginPhoneNumberPwd(String phone, String password, final ActionCallbackListener<ApiResponse<Login>> listener) {
        //1.请求接口
        String url = "http://test.homeservice.example/index.php/Appadmin/Login/userenter";

        //封装对象参数
        JSONObject jsonObject = new JSONObject();
        // Phone and password go into the body as plain JSON fields. No hashing or encoding is
        // applied in this method.
        jsonObject.put("phone", phone);
        jsonObject.put("password", password);
        String strObj = jsonObject.toString();

        HttpClient.postJsonData(url, strObj, false, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onActionFailure(257, "网络连接错误！");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                if (!response.isSuccessful() || TextUtils.isEmpty(result)) {
                    listener.onActionFailure(257, "网络连接错误！");
                    return;
                }
                Type type = new TypeToken<ApiResponse<Login>>(){}.getType();
                //接口服务器返回消息
                ApiResponse<Login> apiResponse = mGson.fromJson(result, type);
                // This is the only method that guards against a null parse result before reading
                // state. A reply that Gson turns into null is reported as 259 instead of throwing.
                if (apiResponse!=null && apiResponse.getState() == 200) {
                    listener.onActionSuccess(apiResponse);
                } else {
                    // Uses getMsg rather than the getMessage accessor the other methods call. The
                    // generic text is used when the parse produced nothing.
                    listener.onActionFailure(259, apiResponse == null ? "请求数据错误!" : apiResponse.getMsg());
                }
            }
        });
    }

    /**
     * 编辑定位地址
     * @param addressId
     * @param linkman
     * @param phone
     * @param areaId
     * @param detailAddress
     * @param userId
     * @param longitude
     * @param latitude
     */
    @Override
    public void modifyAddress(String addressId, String linkman, String phone, String areaId,
                              String detailAddress, String userId, String longitude,
                              String latitude, final ActionCallbackListener<ApiResponse<List<ShowAddress>>> listener) {
        //1.请求接口
        String url = "http://test.homeservice.example/index.php/Appadmin/Personage/useraddressupate";
        //封装参数
        JSONObject jsonObject = new JSONObject();
        // The existing address's id is sent as "id". The remaining fields match addAddress, so the
        // server replaces them on that record.
        jsonObject.put("id", addressId);
        jsonObject.put("linkman", linkman);
        jsonObject.put("phone", phone);
        jsonObject.put("areaid", areaId);
        // The detailed street address travels under the key "minute". Use that key name as it
        // stands when changing the request.
        jsonObject.put("minute", detailAddress);
        jsonObject.put("userid", userId);
        jsonObject.put("longitude", longitude);
        jsonObject.put("latitude", latitude);
        String strObj = jsonObject.toString();
        HttpClient.postJsonData(url, strObj, false, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onActionFailure(257, "网络连接错误！");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                if (!response.isSuccessful() || TextUtils.isEmpty(result)) {
                    listener.onActionFailure(257, "网络连接错误！");
                    return;
                }
                Type type = new TypeToken<ApiResponse<List<ShowAddress>>>(){}.getType();
                //接口服务器返回消息
                ApiResponse<List<ShowAddress>> apiResponse = mGson.fromJson(result, type);
                // On success the reply is typed as a list of ShowAddress, the same model
                // showAddress returns, so the caller can refresh its list from it.
                if (apiResponse.getState() == 200) {
                    listener.onActionSuccess(apiResponse);
                } else {
                    listener.onActionFailure(259, apiResponse.getMessage());
                }
            }
        });
    }

    /**
     * 添加定位地址
     * @param linkman
     * @param phone
     * @param areaId
     * @param detailAddress
     * @param userId
     * @param longitude
     * @param latitude
     * @param listener
     */
    @Override
    public void addAddress(String linkman, String phone, String areaId,
                              String detailAddress, String userId, String longitude,
                              String latitude, final ActionCallbackListener<ApiResponse<List<ShowAddress>>> listener) {
        //1.请求接口
        String url = "http://test.homeservice.example/index.php/Appadmin/Personage/addressinsert";
        //封装参数
        JSONObject jsonObject = new JSONObject();
        // The same field set as modifyAddress minus "id". Leaving out the id is what separates an
        // insert from an update at the server.
        jsonObject.put("linkman", linkman);
        jsonObject.put("phone", phone);
        jsonObject.put("areaid", areaId);
        jsonObject.put("minute", detailAddress);
        jsonObject.put("userid", userId);
        jsonObject.put("longitude", longitude);
        jsonObject.put("latitude", latitude);
        String strObj = jsonObject.toString();
        HttpClient.postJsonData(url, strObj, false, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onActionFailure(257, "网络连接错误！");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                if (!response.isSuccessful() || TextUtils.isEmpty(result)) {
                    listener.onActionFailure(257, "网络连接错误！");
                    return;
                }
                Type type = new TypeToken<ApiResponse<List<ShowAddress>>>(){}.getType();
                //接口服务器返回消息
                ApiResponse<List<ShowAddress>> apiResponse = mGson.fromJson(result, type);
                if (apiResponse.getState() == 200) {
                    listener.onActionSuccess(apiResponse);
                } else {
                    listener.onActionFailure(259, apiResponse.getMessage());
                }
            }
        });
    }

    /**
     * 删除地址
     * @param id
     * @param listener
     */
    @Override
    public void deleteAddress(String id, final ActionCallbackListener<ApiResponse<Void>> listener) {
        //请求接口
        String url = "http://test.homeservice.example/index.php/Appadmin/Personage/deleteaddress";
        JSONObject jsonObject = new JSONObject();
        // Only the address id is sent. The user is not included in this body.
        jsonObject.put("id", id);
        String strObj = jsonObject.toString();
        HttpClient.postJsonData(url, strObj, false, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onActionFailure(257, "网络连接错误！");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                if (!response.isSuccessful() || TextUtils.isEmpty(result)) {
                    listener.onActionFailure(257, "网络连接错误！");
                    return;
                }
                Type type = new TypeToken<ApiResponse<Void>>(){}.getType();
                //接口服务器返回消息
                ApiResponse<Void> apiResponse = mGson.fromJson(result, type);
                if (apiResponse.getState() == 200) {
                    listener.onActionSuccess(apiResponse);
                } else {
                    listener.onActionFailure(259, apiResponse.getMessage());
                }
            }
        });
    }

    /**
     * 显示定位地址
     * @param userId
     * @param listener
     */
    @Override
    public void showAddress(String userId, final ActionCallbackListener<ApiResponse<List<ShowAddress>>> listener) {
        //请求接口
        String url = "http://test.homeservice.example/index.php/Appadmin/Personage/useraddress";
        //封装请求参数
        JSONObject jsonObject = new JSONObject();
        // Lists a user's saved addresses. Success hands back the ShowAddress list, parsed the same
        // way the add and modify calls parse theirs.
        jsonObject.put("userid", userId);
        String strObj = jsonObject.toString();
        HttpClient.postJsonData(url, strObj, false, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onActionFailure(257, "网络连接错误！");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                if (!response.isSuccessful() || TextUtils.isEmpty(result)) {
                    listener.onActionFailure(257, "网络连接错误！");
                    return;
                }
                Type type = new TypeToken<ApiResponse<List<ShowAddress>>>(){}.getType();
                //接口服务器返回消息
                ApiResponse<List<ShowAddress>> apiResponse = mGson.fromJson(result, type);
                if (apiResponse.getState() == 200) {
                    listener.onActionSuccess(apiResponse);
                } else {
                    listener.onActionFailure(259, apiResponse.getMessage());
                }
            }
        });
    }

    /**
     * 获取优惠券总数
     * @param userId
     * @param listener
     */
    @Override
    public void getCouponTotal(String userId, final ActionCallbackListener<ApiResponse<String>> listener) {
        //请求接口
        String url = "http://test.homeservice.example/index.php/Appadmin/Personage/pricesum";
        //封装请求参数
        JSONObject jsonObject = new JSONObject();
        // Only the user id is needed to get the coupon total from the server.
        jsonObject.put("userid", userId);
        String strObj = jsonObject.toString();
        HttpClient.postJsonData(url, strObj, false, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onActionFailure(257, "网络连接错误！");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                if (!response.isSuccessful() || TextUtils.isEmpty(result)) {
                    listener.onActionFailure(257, "网络连接错误！");
                    return;
                }
                // The total arrives as a String in "data" rather than a number, so the caller
                // converts it if arithmetic is needed.
                Type type = new TypeToken<ApiResponse<String>>(){}.getType();
                //接口服务器返回消息
                ApiResponse<String> apiResponse = mGson.fromJson(result, type);
                if (apiResponse.getState() == 200) {
                    listener.onActionSuccess(apiResponse);
                } else {
                    listener.onActionFailure(259, apiResponse.getMessage());
                }
            }
        });
    }

    /**
     * 获取优惠券详情
     * @param userId
     * @param listener
     */
    @Override
    public void getCouponList(String userId, @Nullable String areaId, final ActionCallbackListener<ApiResponse<List<CouponList>>> listener) {
        //请求接口
        String url = "http://test.homeservice.example/index.php/Appadmin/Personage/userprivilegecontent";
        //封装参数
        JSONObject jsonObject = new JSONObject();
        // userid is always set. areaid may be null, and fastjson then leaves the key out of the
        // body, for example {"userid":"5"}.
        jsonObject.put("userid", userId);
        jsonObject.put("areaid", areaId);
        String strObj = jsonObject.toString();
        HttpClient.postJsonData(url, strObj, false, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onActionFailure(257, "网络连接错误！");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                if (!response.isSuccessful() || TextUtils.isEmpty(result)) {
                    listener.onActionFailure(257, "网络连接错误！");
                    return;
                }
                Type type = new TypeToken<ApiResponse<List<CouponList>>>(){}.getType();
                //接口服务器返回消息
                ApiResponse<List<CouponList>> apiResponse = mGson.fromJson(result, type);
                if (apiResponse.getState() == 200) {
                    listener.onActionSuccess(apiResponse);
                } else {
                    listener.onActionFailure(259, apiResponse.getMessage());
                }
            }
        });
    }

    /**
     * 优惠券兑换
     * @param CDKey
     */
    @Override
    public void addCoupon(String userId, String CDKey, final ActionCallbackListener<ApiResponse> listener) {
        //请求接口
        String url = "http://test.homeservice.example/index.php/Appadmin/Personage/Exchange";
        //封装参数
        JSONObject jsonObject = new JSONObject();
        // The redemption code is sent under "md5cdkey" exactly as passed in. This method does not
        // hash or change it.
        jsonObject.put("md5cdkey", CDKey);
        jsonObject.put("userid", userId);
        String strObj = jsonObject.toString();
        HttpClient.postJsonData(url, strObj, false, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onActionFailure(257, "网络连接错误！");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                if (!response.isSuccessful() || TextUtils.isEmpty(result)) {
                    listener.onActionFailure(257, "网络连接错误！");
                    return;
                }
                Type type = new TypeToken<ApiResponse>(){}.getType();
                //接口服务器返回消息
                ApiResponse apiResponse = mGson.fromJson(result, type);
                // Every parsed reply is passed to success regardless of state, so a rejected code
                // is detected by the caller from the returned state and message, not through
                // onActionFailure.
                listener.onActionSuccess(apiResponse);
            }
        });
    }

    /**
     * 获取验证码
     * @param phone
     * @param listener 回调监听器
     */
    @Override
    public void getVerify(String phone, final ActionCallbackListener<ApiResponse<Void>> listener) {
        //请求接口接口地址
        String url = "http://test.homeservice.example/index.php/Appadmin/Login/sendcode";
        JSONObject jsonObject = new JSONObject();
        // Asks the server to send a verification code to the phone. The code itself is never
        // returned, and success carries only state and message.
        jsonObject.put("phone", phone);
        String strObj = jsonObject.toString();
        HttpClient.postJsonData(url, strObj, false, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onActionFailure(257, "网络连接错误！");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                if (!response.isSuccessful() || TextUtils.isEmpty(result)) {
                    listener.onActionFailure(257, "网络连接错误！");
                    return;
                }
                Type type = new TypeToken<ApiResponse<Void>>(){}.getType();
                //接口服务器返回消息
                ApiResponse<Void> apiResponse = mGson.fromJson(result, type);

                // Only state 200 counts as the code having been sent. Anything else becomes 259
                // with the server's text, for example when codes are requested too often.
                if (apiResponse.getState() == 200) {
                    listener.onActionSuccess(apiResponse);
                } else {
                    listener.onActionFailure(259, apiResponse.getMessage());
                }
            }
        });
    }

    /**
     * 修改密码
     * @param userId
     * @param oldPwd
     * @param newPwd
     * @param listener
     */
    @Override
    public void modifyPwd(String userId, String oldPwd, String newPwd, final ActionCallbackListener<ApiResponse<List<Passwd>>> listener) {
        //发送请求。传递参数
        //请求的接口地址
        String url = "http://test.homeservice.example/index.php/Appadmin/Order/savepassword";

        JSONObject jsonObject = new JSONObject();
        // The user id goes out under "id", while the old and new passwords use "oldpassword" and
        // "password". Keep these key names when changing this call.
        jsonObject.put("id", userId);
        jsonObject.put("oldpassword", oldPwd);
        jsonObject.put("password", newPwd);
        String strObj = jsonObject.toString();
        HttpClient.postJsonData(url, strObj, false, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onActionFailure(257, "网络连接错误！");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                if (!response.isSuccessful() || TextUtils.isEmpty(result)) {
                    listener.onActionFailure(257, "网络连接错误！");
                    return;
                }

                Type type = new TypeToken<ApiResponse<List<Passwd>>>(){}.getType();
                //接口服务器返回消息
                ApiResponse<List<Passwd>> apiResponse = mGson.fromJson(result, type);
                // A successful change is typed as a list of Passwd, so whatever "data" holds
                // arrives as Passwd objects.
                if (apiResponse.getState() == 200) {
                    listener.onActionSuccess(apiResponse);
                } else {
                    listener.onActionFailure(259, apiResponse.getMessage());
                }
            }
        });
    }

    /**
     * 验证验证码是否正确
     * @param phone
     * @param verifyCode
     * @param listener
     */
    @Override
    public void checkVerify(String phone, String verifyCode, final ActionCallbackListener<ApiResponse<Void>> listener) {
        //请求的接口地址
        String url = "http://test.homeservice.example/index.php/Appadmin/Login/verify";

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("phone", phone);
        // Phone and code are sent together, because the server checks the code against the number
        // it was sent to.
        jsonObject.put("verifycode", verifyCode);
        String strObj = jsonObject.toString();
        HttpClient.postJsonData(url, strObj, false, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onActionFailure(257, "网络连接错误！");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                if (!response.isSuccessful() || TextUtils.isEmpty(result)) {
                    listener.onActionFailure(257, "网络连接错误！");
                    return;
                }

                Type type = new TypeToken<ApiResponse<Void>>(){}.getType();
                //接口服务器返回消息
                ApiResponse<Void> apiResponse = mGson.fromJson(result, type);
                // 200 means the code matched. Any other state reports 259 with the server's
                // reason.
                if (apiResponse.getState() == 200) {
                    listener.onActionSuccess(apiResponse);
                } else {
                    listener.onActionFailure(259, apiResponse.getMessage());
                }
            }
        });
    }

    /**
     * 给用户设置密码
     * @param phone 手机号
     * @param verifyCode 验证码
     * @param pwd 密码
     * @param listener 监听器
     */
    @Override
    public void setPwd(String phone, String verifyCode, String pwd, final ActionCallbackListener<ApiResponse<Void>> listener) {
        //请求的接口地址
        String url = "http://test.homeservice.example/index.php/Appadmin/Login/password";

        JSONObject jsonObject = new JSONObject();
        // Combines phone, verification code, and the new password in one request. The code is
        // checked again here, not just by checkVerify.
        jsonObject.put("phone", phone);
        jsonObject.put("verifycode", verifyCode);
        jsonObject.put("password", pwd);
        String strObj = jsonObject.toString();
        HttpClient.postJsonData(url, strObj, false, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onActionFailure(257, "网络连接错误！");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                if (!response.isSuccessful() || TextUtils.isEmpty(result)) {
                    listener.onActionFailure(257, "网络连接错误！");
                    return;
                }

                Type type = new TypeToken<ApiResponse<Void>>(){}.getType();
                //接口服务器返回消息
                ApiResponse<Void> apiResponse = mGson.fromJson(result, type);
                // A Void payload: success only tells the caller the password was stored.
                if (apiResponse.getState() == 200) {
                    listener.onActionSuccess(apiResponse);
                } else {
                    listener.onActionFailure(259, apiResponse.getMessage());
                }
            }
        });
    }

    /**
     * 根据地区获取服务列表
     * @param areaId 地区id
     * @param listener 监听器
     */
    @Override
    public void getWaterList(String areaId, final ActionCallbackListener<ApiResponse<List<WaterService>>> listener) {
        //请求的接口地址
        String url = "http://test.homeservice.example/index.php/Appadmin/Want/project";

        JSONObject jsonObject = new JSONObject();
        // Services are filtered by area id only. The reply is typed as a list of WaterService.
        jsonObject.put("areaid", areaId);
        String strObj = jsonObject.toString();
        HttpClient.postJsonData(url, strObj, false, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onActionFailure(257, "网络连接错误！");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                if (!response.isSuccessful() || TextUtils.isEmpty(result)) {
                    listener.onActionFailure(257, "网络连接错误！");
                    return;
                }

                Type type = new TypeToken<ApiResponse<List<WaterService>>>(){}.getType();
                //接口服务器返回消息
                ApiResponse<List<WaterService>> apiResponse = mGson.fromJson(result, type);
                if (apiResponse.getState() == 200) {
                    listener.onActionSuccess(apiResponse);
                } else {
                    listener.onActionFailure(259, apiResponse.getMessage());
                }
            }
        });
    }

    /**
     * 请求特色服务项目
     * @param areaId 区域id
     * @param listener 监听器
     */
    @Override
    public void getFeatureList(String areaId, final ActionCallbackListener<ApiResponse<List<WaterFeature>>> listener) {
        String url = "http://test.homeservice.example/index.php/Appadmin/Serve/featurecontain";
        //封装请求参数
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("areaid", areaId);
        String strObj = jsonObject.toString();
        HttpClient.postJsonData(url, strObj, false, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The failure text here differs from most methods, but the code is still 257, so
                // callers that branch on the code see the same result.
                listener.onActionFailure(257, "请求网络错误！");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                if (!response.isSuccessful() || TextUtils.isEmpty(result)) {
                    listener.onActionFailure(257, "网络连接错误！");
                    return;
                }
                // Parsed as WaterFeature items, the item type used for the feature-service list.
                Type type = new TypeToken<ApiResponse<List<WaterFeature>>>(){}.getType();
                //接口服务器返回消息
                ApiResponse<List<WaterFeature>> apiResponse = mGson.fromJson(result, type);
                if (apiResponse.getState() == 200) {
                    listener.onActionSuccess(apiResponse);
                } else {
                    listener.onActionFailure(259, apiResponse.getMessage());
                }
            }
        });
    }

    /**
     * 百度搜索联想
     * @param region
     * @param query
     * @param listener
     */
    @Override
    public void searchAddress(String region, String query, final ActionCallbackListener<ApiResponse<List<SearchAddress>>> listener) {
        // 查询参数需要编码，避免输入中的 & 等字符改变请求参数
        String url = "http://api.map.baidu.com/place/v2/suggestion?ak=YOUR_BAIDU_AK&region=" + Uri.encode(region)
                + "&query=" + Uri.encode(query) + "&output=json";

        // GET to Baidu's place-suggestion service rather than the app backend. The reply therefore
        // follows that service's conventions and not this backend's state field.
        HttpClient.getJsonData(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onActionFailure(257, "请求网络错误！");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                if (!response.isSuccessful() || TextUtils.isEmpty(result)) {
                    listener.onActionFailure(257, "网络连接错误！");
                    return;
                }

                Type type = new TypeToken<ApiResponse<List<SearchAddress>>>(){}.getType();
                //接口服务器返回消息
                ApiResponse<List<SearchAddress>> apiResponse = mGson.fromJson(result, type);
                // This service reports success as status 0. Any other status becomes 259, for
                // example an invalid key or a bad query.
                int status = apiResponse.getStatus();
                if (status == 0) {//处理自己写的网络接口时，用state表示服务器返回状态码
                    listener.onActionSuccess(apiResponse);
                } else {
                    listener.onActionFailure(259, apiResponse.getMessage());
                }
            }
        });
    }

    /**
     * 修改用户昵称
     * @param userId
     * @param name
     * @param listener
     */
    @Override
    public void modifyName(String userId, String name, final ActionCallbackListener<ApiResponse<List<Nickname>>> listener) {
        // 请求接口
        String url = "http://test.homeservice.example/index.php/Appadmin/Order/savename";
        //封装参数
        JSONObject jsonObject = new JSONObject();
        // The user id is sent as "id" and the new nickname as "name".
        jsonObject.put("id", userId);
        jsonObject.put("name", name);

        String strObj = jsonObject.toString();
        HttpClient.postJsonData(url, strObj, false, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onActionFailure(257, "网络连接错误！");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                if (!response.isSuccessful() || TextUtils.isEmpty(result)) {
                    listener.onActionFailure(257, "网络连接错误！");
                    return;
                }
                Type type = new TypeToken<ApiResponse<List<Nickname>>>(){}.getType();
                //接口服务器返回消息
                ApiResponse<List<Nickname>> apiResponse = mGson.fromJson(result, type);
                // Success is typed as a list of Nickname, and any other state is forwarded with
                // the server's message.
                if (apiResponse.getState() == 200) {
                    listener.onActionSuccess(apiResponse);
                } else {
                    listener.onActionFailure(259, apiResponse.getMessage());
                }
            }
        });
    }

    /**
     * 获取图片上传凭证
     */
    @Override
    public void getImageUploadToken(final ActionCallbackListener<String> listener) {
        String url = "http://test.homeservice.example/index.php/Appadmin/Public/gettoken";

        // GET with no parameters. The token request takes no user input.
        HttpClient.getJsonData(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onActionFailure(257, "网络连接错误！");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                if (!response.isSuccessful() || TextUtils.isEmpty(result)) {
                    listener.onActionFailure(257, "网络连接错误！");
                    return;
                }

                //解析json数据
                String token = JSON.parseObject(result).getString("token");
                // Only the "token" field is read with fastjson; the rest of the reply is ignored.
                // A missing or empty token counts as failure even when the HTTP call succeeded.
                if (!TextUtils.isEmpty(token)) {
                    listener.onActionSuccess(token);
                } else {
                    // Failure code 259 with an empty message, so the caller has no server text to
                    // show for a missing token.
                    listener.onActionFailure(259, "");
                }
            }
        });
    }

    /**
     * 修改用户头像
     * @param userId
     * @param avatarUrl
     * @param listener
     */

    @Override
    public void modifyAvatar(String userId, String avatarUrl, final ActionCallbackListener<ApiResponse<List<Avatar>>> listener) {
        // 请求接口
        String url = "http://test.homeservice.example/index.php/Appadmin/Order/savepicture";
        //封装参数
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", userId);
        // The avatar location is sent under "upicture" as the string the caller provides.
        // Uploading the image is not done here.
        jsonObject.put("upicture", avatarUrl);

        String strObj = jsonObject.toString();
        HttpClient.postJsonData(url, strObj, false, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onActionFailure(257, "网络连接错误！");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                if (!response.isSuccessful() || TextUtils.isEmpty(result)) {
                    listener.onActionFailure(257, "网络连接错误！");
                    return;
                }
                Type type = new TypeToken<ApiResponse<List<Avatar>>>(){}.getType();
                //接口服务器返回消息
                ApiResponse<List<Avatar>> apiResponse = mGson.fromJson(result, type);
                // Success is typed as a list of Avatar. Other states are forwarded as 259 with the
                // server's message.
                if (apiResponse.getState() == 200) {
                    listener.onActionSuccess(apiResponse);
                } else {
                    listener.onActionFailure(259, apiResponse.getMessage());
                }
            }
        });
    }

    /**
     * 发布为你单列的订单
     * @param project
     * @param content
     * @param imgUrl
     * @param serviceTime
     * @param userAddressId
     * @param address
     * @param linkman
     * @param phone
     * @param userId
     * @param price
     * @param longitude
     * @param latitude
     * @param plumberId
     * @param listener
     */
    @Override
    public void publicationWaterRequirement(String project, String content,
                                            String imgUrl, String serviceTime, String userAddressId, String address,
                                            String linkman, String phone, String userId, String price,
                                            String longitude, String latitude, @Nullable String plumberId,
                                            final ActionCallbackListener<String> listener) {
        // 请求接口
        String url = "http://test.homeservice.example/index.php/Appadmin/Want/userissue";
        //封装参数
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("project", project);
        jsonObject.put("content", content);
        // The image location is keyed "imags" and the service time "endtime". Both keys are used
        // by the server as spelled.
        jsonObject.put("imags", imgUrl);
        jsonObject.put("endtime", serviceTime);
        jsonObject.put("useraddressid", userAddressId);//地址id
        jsonObject.put("useraddress", address);//服务地址
        jsonObject.put("userid", userId);
        // The contact name (linkman) is sent under "nickname" here, while the address calls send
        // it under "linkman".
        jsonObject.put("nickname", linkman);
        jsonObject.put("phone", phone);//服务手机号
        jsonObject.put("price", price);
        jsonObject.put("longitude", longitude);
        jsonObject.put("latitude", latitude);
        // plumberId may be null. fastjson then omits "waterid", so the order is posted without a
        // chosen worker.
        jsonObject.put("waterid", plumberId);//单独向水管工下单要传

        String strObj = jsonObject.toString();
        HttpClient.postJsonData(url, strObj, false, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onActionFailure(257, "网络连接错误！");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                if (!response.isSuccessful() || TextUtils.isEmpty(result)) {
                    listener.onActionFailure(257, "网络连接错误！");
                    return;
                }
                System.out.println("result:" + result);
                // Parsed with fastjson directly, because only the new order's id is needed and not
                // a typed model.
                JSONObject jObj = JSONObject.parseObject(result);
                int state = jObj.getIntValue("state");
                if (state == 200) {
                    // On state 200 the reply must hold a "data" object with an "id". That id
                    // string is what the listener receives, for example "381".
                    String id = jObj.getJSONObject("data").getString("id");
                    listener.onActionSuccess(id);
                } else {
                    // Every non-200 state maps to the fixed message about an unpaid order pending,
                    // whatever the server actually returned.
                    listener.onActionFailure(259, "您有未支付的订单待处理！");

                }
            }
        });
    }

    /**
     * 获取我的预约
     * @param userId
     * @param listener
     */
    @Override
    public void showMyReservation(String userId, final ActionCallbackListener<ApiResponse<List<MyReservation>>> listener) {
        // 请求接口
        String url = "http://test.homeservice.example/index.php/Appadmin/Order/userorder";
        //封装参数
        JSONObject jsonObject = new JSONObject();
        // A single user id selects the reservations. The reply is typed as a list of
        // MyReservation.
        jsonObject.put("userid", userId);

        String strObj = jsonObject.toString();
        HttpClient.postJsonData(url, strObj, false, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onActionFailure(257, "网络连接错误！");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                if (!response.isSuccessful() || TextUtils.isEmpty(result)) {
                    listener.onActionFailure(257, "网络连接错误！");
                    return;
                }
                Type type = new TypeToken<ApiResponse<List<MyReservation>>>(){}.getType();
                //接口服务器返回消息
                ApiResponse<List<MyReservation>> apiResponse = mGson.fromJson(result, type);
                if (apiResponse.getState() == 200) {
                    listener.onActionSuccess(apiResponse);
                } else {
                    listener.onActionFailure(259, apiResponse.getMessage());
                }
            }
        });
    }

    /**
     * 获取我的服务
     * @param userId
     * @param listener
     */
    @Override
    public void showMyService(String userId, final ActionCallbackListener<ApiResponse<List<MyService>>> listener) {
        // 请求接口
        String url = "http://test.homeservice.example/index.php/Appadmin/Life/userlive";
        //封装参数
        JSONObject jsonObject = new JSONObject();
        // Posts to the Life controller's user endpoint, in contrast to showMyReservation, which
        // uses the Order controller.
        jsonObject.put("userid", userId);

        String strObj = jsonObject.toString();
        HttpClient.postJsonData(url, strObj, false, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onActionFailure(257, "网络连接错误！");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                if (!response.isSuccessful() || TextUtils.isEmpty(result)) {
                    listener.onActionFailure(257, "网络连接错误！");
                    return;
                }
                Type type = new TypeToken<ApiResponse<List<MyService>>>(){}.getType();
                //接口服务器返回消息
                ApiResponse<List<MyService>> apiResponse = mGson.fromJson(result, type);
                // The same state split as the other list calls: 200 gives the typed list, anything
                // else gives 259 with the server's message.
                if (apiResponse.getState() == 200) {
                    listener.onActionSuccess(apiResponse);
                } else {
                    listener.onActionFailure(259, apiResponse.getMessage());
                }
            }
        });
    }

    /**
     * 支付充钱
     * @param userId
     * @param coupon
     * @param orderId
     * @param payType
     * @param areaId
     * @param listener
     */
    @Override
    public void getPaymentCharge(String userId, @Nullable String coupon,
                                 String orderId, int payType, String areaId,
                                 final ActionCallbackListener<String> listener) {
        // 请求接口
        String url = "http://test.homeservice.example/index.php/Appadmin/Order/userorderin";
        //封装参数
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userid", userId);
        // The coupon may be null. fastjson then leaves out "privilege" entirely, so the charge is
        // requested without a discount.
        jsonObject.put("privilege", coupon);
        jsonObject.put("orderid", orderId);
        jsonObject.put("areaid", areaId);
        // Only 0 means "Alipay". Every other value, for example 1 or -1, sends "WeChat".
        jsonObject.put("paytype", payType == 0 ? "Alipay" : "WeChat");

        String strObj = jsonObject.toString();
        HttpClient.postJsonData(url, strObj, false, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onActionFailure(257, "网络连接错误！");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                if (!response.isSuccessful() || TextUtils.isEmpty(result)) {
                    listener.onActionFailure(257, "网络连接错误！");
                    return;
                }

                // The reply is read with fastjson because the success payload is a nested charge
                // object that is returned as text, not as a model.
                JSONObject jObj = JSONObject.parseObject(result);
                // 服务器返回的状态码
                final int state = jObj.getIntValue("state");
                // Each known state gets its own message. A missing state reads as 0 and lands in
                // default with 259.
                switch (state) {// 根据不同的状态码来返回不同的含义
                    case 200:
                        // On 200 the reply must contain data.charge as an object. Its contents are
                        // not inspected here.
                        JSONObject chargeObj = jObj.getJSONObject("data").
                                getJSONObject("charge");
                        // The charge object is serialized back to a JSON string so the caller
                        // receives it unchanged as text.
                        String charge = chargeObj.toString();
                        if (!TextUtils.isEmpty(charge)) {
                            listener.onActionSuccess(charge);
                        } else {
                            listener.onActionFailure(257, "网络连接错误！");
                        }
                        break;
                    // 258 marks a refusal the server explained. 300 here means no payment method
                    // was chosen.
                    case 300:
                        listener.onActionFailure(258, "请选择支付方式!");
                        break;
                    // 400 tells the user the order was already paid, and the code is still 258.
                    case 400:
                        listener.onActionFailure(258, "您已经支付过了!");
                        break;
                    // 500 reports a coupon whose type does not apply to this order.
                    case 500:
                        listener.onActionFailure(258, "您使用的优惠劵类型不符合条件!");
                        break;
                    // -200 reports a coupon past its expiry date. It is the only negative state
                    // handled.
                    case -200:
                        listener.onActionFailure(258, "该优惠劵使用日期已截止!");
                        break;
                    // Any other state, for example 0 or 404, ends here with the generic 259 text.
                    default:
                        listener.onActionFailure(259, "请求数据错误!");
                        break;
                }
            }
        });
    }

    /**
     * 用户忘记密码
     *  @param phone
     * @param pwd
     * @param verifyCode
     * @param listener
     */
    @Override
    public void forgetPwd(String phone, String pwd, String verifyCode,
                          final ActionCallbackListener<ApiResponse> listener) {
        // 请求接口
        String url = "http://test.homeservice.example/index.php/Appadmin/Login/upatdepassword";
        //封装参数
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("phone", phone);
        jsonObject.put("password", pwd);
        jsonObject.put("verifycode", verifyCode);
        String strObj = jsonObject.toString();
        HttpClient.postJsonData(url, strObj, false, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onActionFailure(257, "网络连接错误！");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                if (!response.isSuccessful() || TextUtils.isEmpty(result)) {
                    listener.onActionFailure(257, "网络连接错误！");
                    return;
                }
                Type type = new TypeToken<ApiResponse>(){}.getType();
                //接口服务器返回消息
                ApiResponse apiResponse = mGson.fromJson(result, type);
                // Every parsed reply is forwarded as success, so the caller reads state and
                // message to know whether the reset worked.
                listener.onActionSuccess(apiResponse);
            }
        });
    }

    /**
     * 提交特色服务的订单，并获取orderId
     * @param serviceid
     * @param userid
     * @param number
     * @param money
     * @param price
     * @param listener
     */
    @Override
    public void postFeatureService(String serviceid, String userid, String number,
                                   String money, String price, final ActionCallbackListener<String> listener) {
        // 请求接口
        String url = "http://test.homeservice.example/index.php/Appadmin/Serve/featureserve";
        //封装参数
        JSONObject jsonObject = new JSONObject();
        // The service id travels as "featureid" and the caller's money value as "typeprice", next
        // to a separate "price".
        jsonObject.put("featureid", serviceid);
        jsonObject.put("userid", userid);
        jsonObject.put("number", number);
        jsonObject.put("typeprice", money);
        jsonObject.put("price", price);

        String strObj = jsonObject.toString();
        HttpClient.postJsonData(url, strObj, false, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onActionFailure(257, "网络连接错误！");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                if (!response.isSuccessful() || TextUtils.isEmpty(result)) {
                    listener.onActionFailure(257, "网络连接错误！");
                    return;
                }
                JSONObject jObj = JSONObject.parseObject(result);
                int state = jObj.getIntValue("state");
                // On 200 the new order id is taken from data.id and passed to the listener as a
                // plain string.
                if (state == 200) {
                    String orderId = jObj.getJSONObject("data").getString("id");
                    listener.onActionSuccess(orderId);
                } else if (state == 300) {
                    // Only state 300 forwards the server's "msg" text. Other non-200 states use
                    // the generic message.
                    String errorMsg = jObj.getString("msg");
                    listener.onActionFailure(259, errorMsg);
                } else {
                    // Covers a missing state, which fastjson reads as 0, and every state other
                    // than 200 and 300.
                    listener.onActionFailure(259, "请求数据错误!");
                }
            }
        });
    }

    /**
     * 发布生活管家套餐
     * @param userId
     * @param serviceId
     * @param price
     * @param listener
     */
    @Override
    public void publishPackage(String userId, String serviceId, String price,
                               final ActionCallbackListener<String> listener) {
        // Requests a life-service package order from the user id, package id (sent as "comboid"),
        // and price.
        String url = "http://test.homeservice.example/index.php/Appadmin/Life/lifesave";
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userid", userId);
        jsonObject.put("comboid", serviceId);
        jsonObject.put("price", price);
        String strObj = jsonObject.toString();
        HttpClient.postJsonData(url, strObj, false, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onActionFailure(257, "网络连接错误！");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                if (!response.isSuccessful() || TextUtils.isEmpty(result)) {
                    listener.onActionFailure(257, "网络连接错误！");
                    return;
                }
                // Logs the raw reply to standard output before parsing.
                System.out.println("result:" + result);
                JSONObject jObj = JSONObject.parseObject(result);
                int state = jObj.getIntValue("state");
                if (state == 200) {
                    JSONObject dataObj = jObj.getJSONObject("data");
                    // State 200 without a "data" object is treated as failure and reports the
                    // server's "msg". For example {"state":200,"msg":"x"} gives 259 with "x".
                    if (dataObj != null) {
                        String id = dataObj.getString("id");
                        listener.onActionSuccess(id);
                    } else {
                        String errorMsg = jObj.getString("msg");
                        listener.onActionFailure(259, errorMsg);
                    }
                } else {
                    // Any non-200 state also forwards "msg". Here fastjson's getString returns
                    // null when the key is absent, so the message can be null.
                    String errorMsg = jObj.getString("msg");
                    listener.onActionFailure(259, errorMsg);
                }
            }
        });
    }

    /**
     * 获取特色服务项目支付充钱
     * @param longitude
     * @param latitude
     * @param userid
     * @param orderid
     * @param endtime
     * @param privilege
     * @param useraddressid
     * @param linkman
     * @param phone
     * @param useraddress
     * @param paytype
     * @param listener
     */
    @Override
    public void getFeaturePaymentCharge(String longitude, String latitude,
                                        String userid, String orderid, String endtime, @Nullable String privilege,
                                        String useraddressid, String linkman, String phone, String useraddress,
                                        int paytype, String areaId,
                                        final ActionCallbackListener<String> listener) {
        // 请求接口
        String url = "http://test.homeservice.example/index.php/Appadmin/Serve/address";
        //封装参数
        JSONObject jsonObject = new JSONObject();
        // Same address and payment fields as getAnnualPaymentCharge, but sent to the Serve
        // controller's address endpoint.
        jsonObject.put("longitude", longitude);
        jsonObject.put("latitude", latitude);
        jsonObject.put("userid", userid);
        jsonObject.put("orderid", orderid);
        jsonObject.put("endtime", endtime);
        // privilege is nullable. When it is null, fastjson drops the key and no coupon is applied.
        jsonObject.put("privilege", privilege);
        jsonObject.put("useraddressid", useraddressid);
        jsonObject.put("linkman", linkman);
        jsonObject.put("phone", phone);
        jsonObject.put("useraddress", useraddress);
        // 0 gives "Alipay" and any other value gives "WeChat", the same mapping as
        // getPaymentCharge.
        jsonObject.put("paytype", paytype == 0 ? "Alipay" : "WeChat");
        jsonObject.put("areaid", areaId);

        String strObj = jsonObject.toString();
        HttpClient.postJsonData(url, strObj, false, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onActionFailure(257, "网络连接错误！");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                if (!response.isSuccessful() || TextUtils.isEmpty(result)) {
                    listener.onActionFailure(257, "网络连接错误！");
                    return;
                }

                JSONObject jObj = JSONObject.parseObject(result);
                // 服务器返回的状态码
                final int state = jObj.getIntValue("state");
                // The same state table as getPaymentCharge: 200 returns the charge JSON, 300, 400,
                // 500 and -200 give 258 with fixed texts, and the rest give 259.
                switch (state) {// 根据不同的状态码来返回不同的含义
                    case 200:
                        JSONObject chargeObj = jObj.getJSONObject("data").
                                getJSONObject("charge");
                        String charge = chargeObj.toString();
                        if (!TextUtils.isEmpty(charge)) {
                            listener.onActionSuccess(charge);
                        } else {
                            listener.onActionFailure(257, "网络连接错误！");
                        }
                        break;
                    case 300:
                        listener.onActionFailure(258, "请选择支付方式!");
                        break;
                    case 400:
                        listener.onActionFailure(258, "您已经支付过了!");
                        break;
                    case 500:
                        listener.onActionFailure(258, "您使用的优惠劵类型不符合条件!");
                        break;
                    case -200:
                        listener.onActionFailure(258, "该优惠劵使用日期已截止!");
                        break;
                    default:
                        listener.onActionFailure(259, "请求数据错误!");
                        break;
                }
            }
        });
    }



    /**
     * 获取生活大管家支付充钱
     * @param longitude
     * @param latitude
     * @param userId
     * @param orderId
     * @param serviceTime
     * @param coupon
     * @param userAddressId
     * @param linkman
     * @param phone
     * @param userAddress
     * @param payType
     * @param areaId
     * @param listener
     */
    @Override
    public void getAnnualPaymentCharge(String longitude, String latitude,
                                       String userId, String orderId, String serviceTime, @Nullable String coupon,
                                       String userAddressId, String linkman, String phone, String userAddress,
                                       int payType, String areaId,
                                       final ActionCallbackListener<String> listener) {
        // 请求接口
        String url = "http://test.homeservice.example/index.php/Appadmin/Life/lifeaddress";
        //封装参数
        JSONObject jsonObject = new JSONObject();
        // Field set identical to getFeaturePaymentCharge. serviceTime goes out as "endtime" and
        // coupon as "privilege".
        jsonObject.put("longitude", longitude);
        jsonObject.put("latitude", latitude);
        jsonObject.put("userid", userId);
        jsonObject.put("orderid", orderId);
        // The chosen service time is sent under "endtime", the key every order request in this
        // class uses for time.
        jsonObject.put("endtime", serviceTime);
        jsonObject.put("privilege", coupon);
        jsonObject.put("useraddressid", userAddressId);
        jsonObject.put("linkman", linkman);
        jsonObject.put("phone", phone);
        jsonObject.put("useraddress", userAddress);
        jsonObject.put("areaid", areaId);
        jsonObject.put("paytype", payType == 0 ? "Alipay" : "WeChat");

        String strObj = jsonObject.toString();
        HttpClient.postJsonData(url, strObj, false, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onActionFailure(257, "网络连接错误！");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                if (!response.isSuccessful() || TextUtils.isEmpty(result)) {
                    listener.onActionFailure(257, "网络连接错误！");
                    return;
                }

                JSONObject jObj = JSONObject.parseObject(result);
                // 服务器返回的状态码
                final int state = jObj.getIntValue("state");
                // Shares the five-way state handling of the other charge requests, so callers
                // handle all three the same way.
                switch (state) {// 根据不同的状态码来返回不同的含义
                    case 200:
                        JSONObject chargeObj = jObj.getJSONObject("data").
                                getJSONObject("charge");
                        String charge = chargeObj.toString();
                        if (!TextUtils.isEmpty(charge)) {
                            listener.onActionSuccess(charge);
                        } else {
                            listener.onActionFailure(257, "网络连接错误！");
                        }
                        break;
                    case 300:
                        listener.onActionFailure(258, "请选择支付方式!");
                        break;
                    case 400:
                        listener.onActionFailure(258, "您已经支付过了!");
                        break;
                    case 500:
                        listener.onActionFailure(258, "您使用的优惠劵类型不符合条件!");
                        break;
                    case -200:
                        listener.onActionFailure(258, "该优惠劵使用日期已截止!");
                        break;
                    default:
                        listener.onActionFailure(259, "请求数据错误!");
                        break;
                }
            }
        });
    }

    /**
     * 获取为你单列支付详情
     * @param orderId
     * @param listener
     */
    @Override
    public void getPaymentProjectInfo(String orderId, final ActionCallbackListener<ApiResponse<PaymentProjectInfo>> listener) {
        // 请求接口
        String url = "http://test.homeservice.example/index.php/Appadmin/Waterindent/information";
        //封装参数
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("orderid", orderId);
        // The body is serialized inline. Only the order id is sent.
        HttpClient.postJsonData(url, jsonObject.toString(), false, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onActionFailure(257, "网络连接错误！");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                if (!response.isSuccessful() || TextUtils.isEmpty(result)) {
                    listener.onActionFailure(257, "网络连接错误！");
                    return;
                }
                Type type = new TypeToken<ApiResponse<PaymentProjectInfo>>(){}.getType();
                //接口服务器返回消息
                ApiResponse<PaymentProjectInfo> apiResponse = mGson.fromJson(result, type);
                // Every parsed reply is forwarded as success, so the caller must check the state
                // before using the PaymentProjectInfo data.
                listener.onActionSuccess(apiResponse);
            }
        });
    }

    /**
     * 获得二次支付所需的charge
     * @param orderId
     * @param userId
     * @param payType
     * @param listener
     */
    @Override
    public void getTwicePaymentProject(String orderId, String userId, int payType,
                                       final ActionCallbackListener<String> listener) {
        String url = "http://test.homeservice.example/index.php/Appadmin/Waterindent/twopay";
        //封装参数
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("orderid", orderId);
        jsonObject.put("userid", userId);
        // Only 0 means "Alipay". The second payment needs no coupon or address, only order, user
        // and method.
        jsonObject.put("paytype", payType == 0 ? "Alipay" : "WeChat");

        String strObj = jsonObject.toString();
        HttpClient.postJsonData(url, strObj, false, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onActionFailure(257, "网络连接错误！");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                if (!response.isSuccessful() || TextUtils.isEmpty(result)) {
                    listener.onActionFailure(257, "网络连接错误！");
                    return;
                }

                //解析json数据
                JSONObject jObj = JSONObject.parseObject(result);
                // 服务器返回的状态码
                final int state = jObj.getIntValue("state");
                // Like the other charge requests but without a -200 case. A -200 here falls to
                // default and is reported as 259.
                switch (state) {
                    case 200:
                        JSONObject chargeObj = jObj.getJSONObject("data").
                                getJSONObject("charge");
                        String charge = chargeObj.toString();
                        if (!TextUtils.isEmpty(charge)) {
                            listener.onActionSuccess(charge);
                        } else {
                            listener.onActionFailure(257, "网络连接错误！");
                        }
                        break;
                    case 300:
                        listener.onActionFailure(258, "请选择支付方式!");
                        break;
                    case 400:
                        listener.onActionFailure(258, "您已经支付过了!");
                        break;
                    case 500:
                        // For this endpoint, 500 means the order being paid does not match the one
                        // the user published, not a coupon problem.
                        listener.onActionFailure(258, "你支付的订单与你发布的订单不匹配!");
                        break;
                    default:
                        listener.onActionFailure(259, "请求数据错误!");
                        break;
                }
            }
        });
    }

    /**
     * 提交订单评价
     * @param orderId 订单id
     * @param content 评价内容
     * @param punctuality 准时
     * @param communication 沟通
     * @param major 专业
     * @param userId 用户id
     * @param listener 监听器
     */
    @Override
    public void evaluateOrder(String orderId, @Nullable String content, String punctuality,
                              String communication, String major, String userId, final ActionCallbackListener<ApiResponse<Void>> listener) {
        String url = "http://test.homeservice.example/index.php/Appadmin/Serve/serveassess";
        //封装参数
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("orderid", orderId);
        // content may be null. fastjson then omits it, and only the three scores and the ids are
        // submitted.
        jsonObject.put("content", content);
        jsonObject.put("punctuality", punctuality);
        jsonObject.put("communication", communication);
        jsonObject.put("major", major);
        jsonObject.put("userid", userId);

        String strObj = jsonObject.toString();
        HttpClient.postJsonData(url, strObj, false, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onActionFailure(257, "网络连接错误！");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                if (!response.isSuccessful() || TextUtils.isEmpty(result)) {
                    listener.onActionFailure(257, "网络连接错误！");
                    return;
                }

                Type type = new TypeToken<ApiResponse<Void>>(){}.getType();
                //接口服务器返回消息
                ApiResponse<Void> apiResponse = mGson.fromJson(result, type);
                // Success has a Void payload, so the caller only learns that the review was
                // accepted.
                if (apiResponse.getState() == 200) {
                    listener.onActionSuccess(apiResponse);
                } else {
                    listener.onActionFailure(259, apiResponse.getMessage());
                }
            }
        });
    }

    /**
     * 获得服务人员信息
     */
    @Override
    public void getStaffInfo(String areaId, final ActionCallbackListener<ApiResponse<List<StaffInformation>>> listener) {

        String url = "http://test.homeservice.example/index.php/Appadmin/Plumber/housekeeper";
        //封装请求参数
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("areaid", areaId);
        String strObj = jsonObject.toString();
        HttpClient.postJsonData(url, strObj, false, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onActionFailure(257, "请求网络错误！");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                if (!response.isSuccessful() || TextUtils.isEmpty(result)) {
                    listener.onActionFailure(257, "网络连接错误！");
                    return;
                }
                System.out.println("result: " + result);
                // State is read with fastjson before the typed parse, the same as getHomeBanner.
                // Non-200 replies report the fixed text, not the server's message.
                if (JSONObject.parseObject(result).getIntValue("state") == 200) {
                    Type type = new TypeToken<ApiResponse<List<StaffInformation>>>(){}.getType();
                    //接口服务器返回消息
                    ApiResponse<List<StaffInformation>> apiResponse = mGson.fromJson(result, type);
                    listener.onActionSuccess(apiResponse);
                } else {
                    listener.onActionFailure(259, "请求数据错误!");
                }
            }
        });
    }

    /**
     * 收藏意向的水管工
     * @param personageId
     * @param userId
     * @param listener
     */
    @Override
    public void getCollectPlumber(String personageId, String userId, final ActionCallbackListener<ApiResponse<Void>> listener) {

        String url = "http://test.homeservice.example/index.php/Appadmin/Plumber/Collection";
        //封装请求参数
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userid", userId);
        jsonObject.put("personageid", personageId);
        String strObj = jsonObject.toString();
        HttpClient.postJsonData(url, strObj, false, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onActionFailure(257, "请求网络错误！");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                if (!response.isSuccessful() || TextUtils.isEmpty(result)) {
                    listener.onActionFailure(257, "网络连接错误！");
                    return;
                }
                Type type = new TypeToken<ApiResponse<Void>>(){}.getType();
                //接口服务器返回消息
                ApiResponse<Void> apiResponse = mGson.fromJson(result, type);
                // Every parsed reply is passed to success. Whether the worker was actually saved
                // is read by the caller from the state.
                listener.onActionSuccess(apiResponse);
            }
        });
    }

    /**
     * 获取已收藏的水管工
     * @param userId
     * @param listener
     */
    @Override
    public void getPlumberInfo(String userId, final ActionCallbackListener<ApiResponse<List<StaffInformation>>> listener) {

        String url = "http://test.homeservice.example/index.php/Appadmin/Plumber/watercontain";
        //封装请求参数
        //前面有{}是json对象，里面有key-value形式，json数组直接[]，里面只有value
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userid", userId);

        String strObj = jsonObject.toString();
        HttpClient.postJsonData(url, strObj, false, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onActionFailure(257, "请求网络错误！");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //含有人员信息的 JSON 字符
                String result = response.body().string();
                if (!response.isSuccessful() || TextUtils.isEmpty(result)) {
                    listener.onActionFailure(257, "网络连接错误！");
                    return;
                }
                // Reuses the StaffInformation model of getStaffInfo, so saved workers and area
                // workers share one item type.
                Type type = new TypeToken<ApiResponse<List<StaffInformation>>>(){}.getType();
                //接口服务器返回消息
                ApiResponse<List<StaffInformation>> apiResponse = mGson.fromJson(result, type);
                if (apiResponse.getState() == 200) {
                    listener.onActionSuccess(apiResponse);
                } else {
                    listener.onActionFailure(259, apiResponse.getMessage());
                }
            }
        });
    }

    /**
     * 取消收藏服务人员信息
     * @param personageId
     * @param userId
     * @param listener
     */
    @Override
    public void cancelCollection(String personageId, String userId, final ActionCallbackListener<ApiResponse<Void>> listener) {

        String url = "http://test.homeservice.example/index.php/Appadmin/Plumber/deletewater";
        //封装请求参数
        //前面有{}是json对象，里面有key-value形式，json数组直接[]，里面只有value
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userid", userId);
        jsonObject.put("personageid", personageId);
        String strObj = jsonObject.toString();
        HttpClient.postJsonData(url, strObj, false, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onActionFailure(257, "请求网络错误！");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                if (!response.isSuccessful() || TextUtils.isEmpty(result)) {
                    listener.onActionFailure(257, "网络连接错误！");
                    return;
                }
                Type type = new TypeToken<ApiResponse<Void>>(){}.getType();
                //接口服务器返回消息
                ApiResponse<Void> apiResponse = mGson.fromJson(result, type);
                // Again forwards every parsed reply as success, leaving the state check to the
                // caller.
                listener.onActionSuccess(apiResponse);
            }
        });
    }

    /**
     * 获取我的意向单数目
     * @param userId
     * @param listener
     */
    @Override
    public void getCollectionCount(String userId, final ActionCallbackListener<ApiResponse<String>> listener) {

        String url = "http://test.homeservice.example/index.php/Appadmin/Plumber/waternumber";
        //封装请求参数
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userid", userId);
        String strObj = jsonObject.toString();
        HttpClient.postJsonData(url, strObj, false, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onActionFailure(257, "网络连接错误！");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                if (!response.isSuccessful() || TextUtils.isEmpty(result)) {
                    listener.onActionFailure(257, "网络连接错误！");
                    return;
                }
                // The count comes back as a String in "data", the same way getCouponTotal returns
                // its total.
                Type type = new TypeToken<ApiResponse<String>>(){}.getType();
                //接口服务器返回消息
                ApiResponse<String> apiResponse = mGson.fromJson(result, type);
                if (apiResponse.getState() == 200) {
                    listener.onActionSuccess(apiResponse);
                } else {
                    listener.onActionFailure(259, apiResponse.getMessage());
                }
            }
        });
    }

    /**
     * 检查服务人员是否已经被收藏
     * @param userId
     * @param personageId
     * @param listener
     */
    @Override
    public void checkCollection(String userId, String personageId, final ActionCallbackListener<ApiResponse<Void>> listener) {

        String url = "http://test.homeservice.example/index.php/Appadmin/Plumber/loolwater";
        //封装请求参数
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userid", userId);
        jsonObject.put("personageid", personageId);

        String strObj = jsonObject.toString();
        HttpClient.postJsonData(url, strObj, false, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onActionFailure(257, "网络连接错误！");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                if (!response.isSuccessful() || TextUtils.isEmpty(result)) {
                    listener.onActionFailure(257, "网络连接错误！");
                    return;
                }
                Type type = new TypeToken<ApiResponse<Void>>(){}.getType();
                //接口服务器返回消息
                ApiResponse<Void> apiResponse = mGson.fromJson(result, type);
                // The answer (saved or not) is carried in the reply's state and message. This
                // method never calls onActionFailure after a readable reply.
                listener.onActionSuccess(apiResponse);
            }
        });
    }

    /**
     * 获取为你单列项目支付用户选择的项目
     * @param project
     * @param areaId
     * @param listener
     */
    @Override
    public void getProjectChargeDetail(String project, String areaId, final ActionCallbackListener<ApiResponse<List<TwicePaymentProject>>> listener) {
        String url = "http://test.homeservice.example/index.php/Appadmin/Waterindent/maxtitle";
        //封装请求参数
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("project", project);
        jsonObject.put("areaid", areaId );
        String strObj = jsonObject.toString();
        HttpClient.postJsonData(url, strObj, false, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onActionFailure(257, "网络连接错误！");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                if (!response.isSuccessful() || TextUtils.isEmpty(result)) {
                    listener.onActionFailure(257, "网络连接错误！");
                    return;
                }
                System.out.println("result: " + result);
                // Pre-checks state with fastjson, then parses the TwicePaymentProject list only on
                // 200. Any other state reports the fixed text.
                if (JSONObject.parseObject(result).getIntValue("state") == 200) {
                    //接口服务器返回消息
                    ApiResponse<List<TwicePaymentProject>> apiResponse = mGson.fromJson(result,
                            new TypeToken<ApiResponse<List<TwicePaymentProject>>>(){}.getType());
                    listener.onActionSuccess(apiResponse);
                } else {
                    listener.onActionFailure(259, "请求数据错误!");
                }
            }
        });
    }

    /**
     * 获取服务人员信息，并判断用户是否收藏
     * @param personageId
     * @param listener
     */
    @Override
    public void getPlumberInformation(String personageId, final ActionCallbackListener<ApiResponse<List<StaffInformation>>> listener) {
        String url = "http://test.homeservice.example/index.php/Appadmin/Plumber/userwatercotian";
        //封装请求参数
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("personageid", personageId);
        String strObj = jsonObject.toString();
        HttpClient.postJsonData(url, strObj, false, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onActionFailure(257, "网络连接错误！");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                if (!response.isSuccessful() || TextUtils.isEmpty(result)) {
                    listener.onActionFailure(257, "网络连接错误！");
                    return;
                }
                System.out.println("result: " + result);
                // Same pre-check pattern as getStaffInfo. It is one personageid lookup that
                // returns a StaffInformation list.
                if (JSONObject.parseObject(result).getIntValue("state") == 200) {
                    Type type = new TypeToken<ApiResponse<List<StaffInformation>>>(){}.getType();
                    //接口服务器返回消息
                    ApiResponse<List<StaffInformation>> apiResponse = mGson.fromJson(result, type);
                    listener.onActionSuccess(apiResponse);
                } else {
                    listener.onActionFailure(259, "请求数据错误!");
                }
            }
        });
    }

    /**
     * 根据经纬度获得百度城市id
     * @param lat
     * @param lng
     * @param listener
     */
    @Override
    public void getAreaId(double lat, double lng, final ActionCallbackListener<LocationToAddress> listener) {
        // GET to Baidu's reverse geocoder. Latitude comes before longitude in the location value,
        // for example 31.2,121.4, and pois=0 asks for no nearby points.
        String url = "http://api.map.baidu.com/geocoder/v2/?ak=YOUR_BAIDU_AK&location=" + lat +
                "," + lng + "&output=json&pois=0";
        HttpClient.getJsonData(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onActionFailure(257, "网络连接错误！");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                if (!response.isSuccessful() || TextUtils.isEmpty(result)) {
                    // Unlike the other methods, a failed status or empty body reports 259 here,
                    // not 257.
                    listener.onActionFailure(259, "请求数据错误!");
                    return;
                }
                Gson gson = new Gson();
                Type type = new TypeToken<ApiResponse<LocationToAddress>>(){}.getType();
                ApiResponse<LocationToAddress> apiResponse = gson.fromJson(result, type);
                // Passes only the unwrapped result object to the listener, not the ApiResponse.
                // The caller receives whatever Gson mapped into getResult().
                listener.onActionSuccess(apiResponse.getResult());
            }
        });
    }

    /**
     * 根据分类获取水管工列表
     * @param areaId
     * @param plumberType
     * @param listener
     */
    @Override
    public void filterPlumber(String areaId, @Nullable String plumberType, final ActionCallbackListener<ApiResponse<List<StaffInformation>>> listener) {
        String url = "http://test.homeservice.example/index.php/Appadmin/Plumber/screen";
        //封装请求参数
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("areaid", areaId);
        // plumberType may be null. fastjson then leaves out "type", so only the area filter is
        // sent.
        jsonObject.put("type", plumberType);
        HttpClient.postJsonData(url, jsonObject.toString(), false, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onActionFailure(257, "网络连接错误！");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                if (!response.isSuccessful() || TextUtils.isEmpty(result)) {
                    listener.onActionFailure(257, "网络连接错误！");
                    return;
                }
                Type type = new TypeToken<ApiResponse<List<StaffInformation>>>(){}.getType();
                //接口服务器返回消息
                ApiResponse<List<StaffInformation>> apiResponse = mGson.fromJson(result, type);
                // Every parsed reply goes to success without a state check, so an empty or
                // rejected filter result must be spotted by the caller.
                listener.onActionSuccess(apiResponse);
            }
        });
    }

}
