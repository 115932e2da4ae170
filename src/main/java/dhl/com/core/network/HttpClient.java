/*
 * Sends GET requests and JSON POST requests through one shared OkHttpClient. Each method builds a
 * Request, enqueues it and returns at once, and the caller's Callback gets the response or the
 * failure.
 */
package dhl.com.core.network;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 网络请求: 所有请求共用一个 OkHttpClient, 异步执行, 结果在 OkHttp 的线程回调
 */
public class HttpClient {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static final OkHttpClient client = new OkHttpClient();

    /**
     * GET 请求
     */
    public static void getJsonData(String url, Callback callback) {
        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(callback);
    }

    /**
     * POST 请求, 请求体为 json
     *
     * @param flag 调用处都传 false, 此处不使用
     */
    public static void postJsonData(String url, String json, boolean flag, Callback callback) {
        // The body is the json text sent as is, with the UTF-8 JSON content type set above.
        RequestBody body = RequestBody.create(JSON, json);
        Request request = new Request.Builder().url(url).post(body).build();
        client.newCall(request).enqueue(callback);
    }
}
