/*
 * Holds the server endpoint URLs, request key names, a preference name and numbered screen codes
 * shared across the app. The fields are static but not final. URLs built from BASE_URL are
 * concatenated once, when the class initializes, so assigning BASE_URL later does not change them.
 */
package com.obrerel.utils;

public class Constants {

    public static String BASE_URL = "https://salonhost.example/api/";
    /**
     * Built by concatenation, for example BASE_URL + "login_services.php", and fixed at class
     * initialization.
     */
    public static String LOGIN_URL = BASE_URL + "login_services.php";
    public static String REGISTRATION_URL = BASE_URL + "registration_service.php";
    public static String SALONLIST_URL = BASE_URL + "contact_location_api.php";
    /**
     * A full literal rather than a BASE_URL concatenation, so it does not follow BASE_URL.
     */
    public static String SALONLISTWITHCHECK_URL ="https://salonhost.example/api/homeListWithStatus.php";
    public static String ONLINECHECKIN_URL ="https://salonhost.example/api/online_cehck_in.php";
    public static String REMOVECHECKIN_URL ="https://salonhost.example/console/api/List_Action.php";
    public static String CHANGE_PROFILE_URL = BASE_URL + "profile.php";
    public static String CHANGE_PASS_URL = BASE_URL + "password.php";
    public static String FORGOT_PASS_URL = BASE_URL + "forgotPassword.php";

    public static String SALOON_SERVICE_LIST_URL = BASE_URL + "listservices.php";
    public static String SALOON_CHK_REQ_SERVICE_URL = BASE_URL + "chkrequestservices.php";
    public static String USER_CHECKEDSALON_URL = BASE_URL + "getUserChekedSalon.php";
    public static String SALONMESSAGE_URL = BASE_URL + "all_static_name.php";

    public static String APP_VER = "appver";
    public static String IMEI = "imei";

    /**
     * Implementers, such as GetForgotPassAsynctask, can use these constants by their bare names.
     */
    public interface Parameters {
        String SALON_PREFERENCES = "SALON";
        /**
         * Screen codes run 0 to 6 in this order.
         */
        int Home_Fragment = 0;
        int Slon_Fragment = 1;
        int Chekin_Salon_Fragment = 2;
        int Message_Fragment = 3;
        int Profile_Fragment = 4;
        int Help_Fragment = 5;
        int Logout_Fragment = 6;
    }
}
