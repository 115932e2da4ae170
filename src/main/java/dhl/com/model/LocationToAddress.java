/*
 * Holds the province, city and district from a reverse-geocoding result. Its fields are filled by
 * whatever deserializes it, since no constructor or setter sets them.
 */
package dhl.com.model;

/**
 * 百度地图逆地理编码结果
 */
public class LocationToAddress {

    private AddressComponentBean addressComponent;    //行政区划

    public AddressComponentBean getAddressComponent() {
        return addressComponent;
    }

    /**
     * 省市区
     */
    public static class AddressComponentBean {

        private String province;    //省
        private String city;        //市
        private String district;    //区

        public String getProvince() {
            return province;
        }

        public String getDistrict() {
            return district;
        }
    }
}
