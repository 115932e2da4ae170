/*
 * Holds a single private string, the picture value, with no methods.
 */
package dhl.com.model.profile;

/**
 * 修改头像返回的数据
 */
public class Avatar {

    private String upicture;    //头像
}
