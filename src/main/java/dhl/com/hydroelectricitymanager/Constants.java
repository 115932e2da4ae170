/*
 * Collects shared constants in one place: string names used as keys for user, address, filter,
 * service and order values, plus a few int settings. The string keys are final. The int fields are
 * not, so any code can change them at runtime for every other user of the class.
 */
package dhl.com.hydroelectricitymanager;

public class Constants {

    public static final String KKK = "SECRET_KEY_16CHR";

    public static final String TOKEN = "img_token";

    public static final String FILTER_IMG_URL = "filter_img_url";

    public static final String FORGET_PWD_CAPTCHA = "forget_pwd_captcha";

    public static final String SIGN_UP_CAPTCHA = "sign_up_captcha";

    public static final String IS_SPLASHED = "is_splashed";

    public static final String PHONE = "phone";

    public static final String UID = "user_id";

    public static final String AVATAR = "user_avatar";

    public static final String AVATAR_URL = "avatar_url";

    public static final String NAME = "user_name";

    /**
     * Not final, so this value of 3 can be reassigned anywhere. The three index fields below hold
     * 0, 1 and 2, each one below this count.
     */
    public static int PAGER_NUM = 3;

    public static final String POINT_AREA_ID = "area_id";

    /**
     * These are distinct values from 0 upward. Because they are plain static ints, one assignment
     * elsewhere would shift them for all readers.
     */
    public static int HOMEFRAGMENT = 0;
    public static int RESERVATIONFRAGMENT = 1;
    public static int MYFRAGMENT = 2;

    public static final String SHOWADDRESS = "show_address";
    public static final String SHOWRESERVATION = "show_reservation";

    /**
     * Its string differs from the one in POINT_AREA_ID, so the two keys name separate entries even
     * though both mention an area id.
     */
    public static final String AREA_ID = "select_area_id";
    public static final String PROJECT = "project";
    public static final String PROJECT_NAME = "project_name";
    public static final String WATERSERVICE = "water_service";
    public static final String ADDRESS = "choose_address";
    public static final String LAT = "choose_address_lat";
    public static final String LNG = "choose_address_lng";

    /**
     * Each key in this group has its own string starting with "filter_". Values stored under one
     * key are not seen under a neighbouring one.
     */
    public static final String FILTER_TYPE = "filter_type";
    public static final String FILTER_ADDRESS = "filter_address";
    public static final String FILTER_DETAIL_ADDRESS = "filter_detail_address";
    public static final String FILTER_ADDRESS_ID = "filter_address_id";
    public static final String FILTER_ADDRESS_LINKMAN = "filter_address_linkman";
    public static final String FILTER_ADDRESS_PHONE = "filter_address_phone";
    public static final String FILTER_SERVICE_TIME = "filter_service_time";
    public static final String FILTER_PRICE = "filter_price";
    public static final String FILTER_ADDRESS_LAT = "filter_address_lat";
    public static final String FILTER_ADDRESS_LNG = "filter_address_lng";

    public static final String BANNER_URLS = "banner_url";

    public static final String ANNUAL_SERVICE_URL = "annual_service_url";
    public static final String ANNUAL_SERVICE_PRICE = "annual_service_price";

    public static final String SERVICE_DATE = "service_date";
    public static final String SERVICE_TIME = "service_time";

    public static final String PRICE = "price";
    public static final String PLUMBER_ID = "plumber_id";
    public static final String IMG_FIRST_URL = "img_first_url";
    public static final String ORDER_ID = "order_id";
    public static final String IS_NEED_FILTER_ADDRESS = "is_filter_address";

    /**
     * These strings differ from LAT and LNG above, so a position kept here does not overwrite a
     * chosen address position.
     */
    public static final String MY_LNG = "my_lng";
    public static final String MY_LAT = "my_lat";

    /**
     * Also non-final. TOTALTIME is sixty times PAUSETIME, so stepping from zero by PAUSETIME
     * reaches TOTALTIME after 60 steps.
     */
    public static int TOTALTIME = 60000;
    public static int PAUSETIME = 1000;
    public static final String PROBLEM_SERVICE = "problem_service";
}
