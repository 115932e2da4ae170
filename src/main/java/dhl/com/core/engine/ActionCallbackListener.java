package dhl.com.core.engine;

/**
 * 请求结果回调监听器
 *
 */
public interface ActionCallbackListener<T> {

    /**
     * 请求成功
     *
     * @param data 返回的服务器数据
     */
    void onActionSuccess(T data);

    /**
     * 请求失败
     *
     * @param errorCode 请求错误码
     * @param message   出错信息
     */
    void onActionFailure(int errorCode, String message);

}
