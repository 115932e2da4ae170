/*
 * Realm model for one county-level area row, keyed by an int id and holding the area, city and
 * province names as strings that Realm persists through the getters and setters.
 */
package dhl.com.hydroelectricitymanager.data.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

/**
 * 区县
 */

public class AreaTable extends RealmObject {
    @PrimaryKey
    private int id;
    @Required
    private String area;  //区县
    @Required
    private String city;

    @Required
    private String province;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
