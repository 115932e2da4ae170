package dhl.com.hydroelectricitymanager.data.realm;

import dhl.com.hydroelectricitymanager.App;

import io.realm.Realm;

/**
 * 地区查询: names of an area id and the id of an area name in its city, looked up in the area database. An id
 * that is a city or a province gives its own names and "" for the finer parts; an unknown id gives
 * "" everywhere.
 */
public class AreaSearchHelper {

    private static AreaSearchHelper instance;

    private AreaSearchHelper() {
    }

    public static synchronized AreaSearchHelper getInstance() {
        if (instance == null) {
            instance = new AreaSearchHelper();
        }
        return instance;
    }

    /**
     * @return 省
     */
    public String getProvince(int id) {
        Realm realm = App.getRealmController().getAreaRealm();
        try {
            AreaTable areaTable = realm.where(AreaTable.class).equalTo("id", id).findFirst();
            if (areaTable != null) {
                return areaTable.getProvince();
            }
            ProvinceCityTable cityTable = realm.where(ProvinceCityTable.class).equalTo("id", id).findFirst();
            if (cityTable != null) {
                return cityTable.getProvince();
            }
            ProvinceTable provinceTable = realm.where(ProvinceTable.class).equalTo("id", id).findFirst();
            return provinceTable != null ? provinceTable.getProvince() : "";
        } finally {
            realm.close();
        }
    }

    /**
     * @return 市
     */
    public String getCity(int id) {
        Realm realm = App.getRealmController().getAreaRealm();
        try {
            AreaTable areaTable = realm.where(AreaTable.class).equalTo("id", id).findFirst();
            if (areaTable != null) {
                return areaTable.getCity();
            }
            ProvinceCityTable cityTable = realm.where(ProvinceCityTable.class).equalTo("id", id).findFirst();
            return cityTable != null ? cityTable.getCity() : "";
        } finally {
            realm.close();
        }
    }

    /**
     * @return 区县
     */
    public String getArea(int id) {
        Realm realm = App.getRealmController().getAreaRealm();
        try {
            AreaTable areaTable = realm.where(AreaTable.class).equalTo("id", id).findFirst();
            return areaTable != null ? areaTable.getArea() : "";
        } finally {
            realm.close();
        }
    }

    /**
     * @return the id of the district with this name in this city, 0 when there is none
     */
    public int getAreaId(String areaName, String city) {
        Realm realm = App.getRealmController().getAreaRealm();
        try {
            AreaTable areaTable = realm.where(AreaTable.class).equalTo("area", areaName)
                    .equalTo("city", city).findFirst();
            return areaTable != null ? areaTable.getId() : 0;
        } finally {
            realm.close();
        }
    }
}
