/*
 * Realm model for one province row: an int primary key, a required province name and an int
 * provinceNum column.
 */
package dhl.com.hydroelectricitymanager.data.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

/**
 * 省市
 */

public class ProvinceTable extends RealmObject{
    @PrimaryKey
    private int id;
    @Required
    private String province;
    private int provinceNum;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public int getProvinceNum() {
        return provinceNum;
    }

    public void setProvinceNum(int provinceNum) {
        this.provinceNum = provinceNum;
    }
}
