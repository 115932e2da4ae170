/*
 * Read-only holder for one place-search hit: a name, a city, a district and a nested latitude and
 * longitude pair. The coordinates stay strings, so a caller has to parse them. No member here sets
 * a field, so the getters return whatever was filled in, and location may be null.
 */
package dhl.com.model.my.address;

/**
 * 百度地图地点搜索结果
 */
public class SearchAddress {

    private String name;              //地点名称
    private String city;              //城市
    private String district;          //区县
    private LocationBean location;    //坐标

    public String getName() {
        return name;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public LocationBean getLocation() {
        return location;
    }

    /**
     * 经纬度
     */
    public static class LocationBean {

        private String lat;    //纬度
        private String lng;    //经度

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }
    }
}
