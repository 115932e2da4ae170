package dhl.com.model;

public interface RequestEvent {

    /**
     * Values run from 0x101 to 0x105, and new codes must not reuse any of them.
     */
    int NETWORK_ERROR = 0x101;    // 网络错误

    int PARAM_ERROR = 0x102;      // 参数错误

    int BAD_RESULT = 0x103;       // 错误结果的集合

    int REQUEST_GALLERY = 0x104;   // 打开相册

    int REQUEST_CAMERA = 0x105;   // 打开相机
}
