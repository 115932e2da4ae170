package dhl.com.api;

/**
 * 服务器返回的数据封装: 本应用接口用 state/msg/message/data, 百度地图接口用 status/message/result
 */
public class ApiResponse<T> {

    private int state;          //状态码, 200 为成功
    private String msg;         //提示信息
    private String message;     //提示信息(与 msg 相同)
    private T data;             //返回的数据
    private int status;         //百度接口状态码, 0 为成功
    private T result;           //百度接口返回的数据

    public int getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public T getResult() {
        return result;
    }
}
