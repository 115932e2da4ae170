/*
 * Starts the gallery, camera and square-crop steps for an avatar picture, and turns a result URI
 * back into a file path. startGallery and startCamera launch screens whose results come back to
 * the activity's onActivityResult under REQUEST_GALLERY or REQUEST_CAMERA. The camera writes its
 * shot into getTempFile(), so the caller finds the picture in that file. Either picture is then
 * handed to beginCrop, which answers under REQUEST_CROP. getRealFilePath maps a file or
 * media-store URI to a path.
 */
package dhl.com.hydroelectricitymanager.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.soundcloud.android.crop.Crop;

import java.io.File;

/**
 * 头像照片: gallery (result 257), camera into getTempFile() (result 258) and square crop (result 259,
 * Crop.getOutput gives the cropped file).
 */
public class PhotoUtil {

    /**
     * The activity's onActivityResult tells the three results apart by these codes, so they must
     * differ from each other and from any other request codes that activity uses.
     */
    public static final int REQUEST_GALLERY = 257;
    public static final int REQUEST_CAMERA = 258;
    public static final int REQUEST_CROP = 259;

    /**
     * Both names are fixed, so each new shot or crop overwrites the previous file of the same
     * name.
     */
    private static final String TEMP_FILE_NAME = "avatar_temp.jpg";
    private static final String CROP_FILE_NAME = "avatar_crop.jpg";

    /**
     * 相册选择图片
     */
    public static void startGallery(Activity activity) {
        Crop.pickImage(activity, REQUEST_GALLERY);
    }

    /**
     * 相机拍照, the shot is written to getTempFile()
     */
    public static void startCamera(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getTempFile()));
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * 裁剪图片为正方形
     */
    public static void beginCrop(Activity activity, Uri source) {
        // The crop goes to the app's own cache directory, so reading it back needs no storage
        // permission.
        Uri destination = Uri.fromFile(new File(activity.getCacheDir(), CROP_FILE_NAME));
        Crop.of(source, destination).asSquare().start(activity, REQUEST_CROP);
    }

    /**
     * 拍照的临时文件
     */
    public static File getTempFile() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // mkdirs returns false when the directory already exists, so its result is not checked.
        dir.mkdirs();
        return new File(dir, TEMP_FILE_NAME);
    }

    /**
     * @return the file path of a file or media-store uri, null when it has none
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        String path = null;
        // Any other scheme, such as android.resource, leaves the path null.
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    // getColumnIndex gives -1 when the provider has no DATA column, and the method
                    // then returns null.
                    if (index > -1) {
                        path = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return path;
    }
}
