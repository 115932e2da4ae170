/*
 * Holds the user returned after login, with id, name, phone and avatar address, all as strings
 * filled by deserialization and read through getters.
 */
package dhl.com.model.login;

/**
 * 登录返回的用户信息
 */
public class Login {

    private String id;         //用户ID
    private String name;       //用户名
    private String phone;      //手机号
    private String picture;    //头像

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPicture() {
        return picture;
    }
}
