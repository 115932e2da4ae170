// Stand-in for the Qiniu SDK's com.qiniu.android.storage.UpCompletionHandler: told on the main
// looper how a stand-in UploadManager.put ended.
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

public interface UpCompletionHandler {

    /**
     * @param response the server's JSON answer, null when there is none
     */
    void complete(String key, ResponseInfo info, JSONObject response);
}
