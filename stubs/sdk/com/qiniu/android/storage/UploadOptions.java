// Stand-in for the Qiniu SDK's com.qiniu.android.storage.UploadOptions: the type of put's last
// argument (the app passes null; the stand-in upload has no options).
package com.qiniu.android.storage;

public final class UploadOptions {
}
