// Stand-in for the Qiniu SDK's com.qiniu.android.http.ResponseInfo (the served SDK needs Qiniu's HTTPS
// zone server): the outcome of a stand-in UploadManager.put.
package com.qiniu.android.http;

public final class ResponseInfo {

    /** the request never got an answer */
    public static final int NetworkError = -1;
    /** the file to upload is missing or unreadable */
    public static final int InvalidFile = -3;

    public final int statusCode;
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }

    @Override
    public String toString() {
        return "{statusCode:" + statusCode + ", error:" + error + "}";
    }
}
