// Stand-in for the Qiniu SDK's com.qiniu.android.storage.UploadManager (the served SDK asks Qiniu's
// HTTPS zone server first): a form upload (token, key, file) over HTTP with OkHttp to the upload host.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public final class UploadManager {

    private static final String UPLOAD_URL = "http://upload.qiniu.example/";
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public UploadManager() {
    }

    /**
     * Uploads in the background; the handler is called on the main looper.
     */
    public void put(File file, final String key, String token, final UpCompletionHandler completionHandler,
                    UploadOptions options) {
        // The options argument is ignored and the file is always sent as application/octet-stream,
        // while the SDK's UploadOptions can set extra params, the MIME type and progress and
        // cancellation handlers.
        if (file == null || !file.isFile() || !file.canRead()) {
            deliver(completionHandler, key, new ResponseInfo(ResponseInfo.InvalidFile, "invalid file"), null);
            return;
        }
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", token == null ? "" : token);
        if (key != null) {
            body.addFormDataPart("key", key);
        }
        body.addFormDataPart("file", key != null ? key : file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
        Request request = new Request.Builder().url(UPLOAD_URL).post(body.build()).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(completionHandler, key, new ResponseInfo(ResponseInfo.NetworkError, e.toString()), null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body() != null ? response.body().string() : "";
                JSONObject json = null;
                try {
                    json = new JSONObject(text);
                } catch (JSONException e) {
                    // not a JSON answer
                }
                String error = null;
                if (response.code() != 200) {
                    error = json != null && json.has("error") ? json.optString("error") : response.message();
                }
                response.close();
                deliver(completionHandler, key, new ResponseInfo(response.code(), error),
                        response.code() == 200 ? json : null);
            }
        });
    }

    private void deliver(final UpCompletionHandler completionHandler, final String key,
                         final ResponseInfo info, final JSONObject response) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                completionHandler.complete(key, info, response);
            }
        });
    }
}
