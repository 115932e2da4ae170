/*
 * Holds a single private string, the name value, with no methods.
 */
package dhl.com.model.profile;

/**
 * 修改昵称返回的数据
 */
public class Nickname {

    private String name;    //昵称
}
