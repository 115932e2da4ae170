/*
 * Holds a single private string, the password value, with no methods.
 */
package dhl.com.model.profile;

/**
 * 修改密码返回的数据
 */
public class Passwd {

    private String password;    //密码
}
