package com.renterel.bruradmissionnotice.constants;

public class ServerConstants {

    // server urls
    private static final String ROOT_URL = "https://admission.example/noticeapp/php/ui/";
    /**
     * Every endpoint is a path under ROOT_URL, so changing its host moves all of them; IMAGE_ROOT
     * has to be changed on its own.
     */
    public static final String LOGIN_URL = ROOT_URL + "applicantlogin/applicant_login.php";
    public static final String APPLIED_UNIT_URL = ROOT_URL +"applicantlogin/get_applied_units_of_an_applicant.php";
    public static final String GET_RESULT_URL = ROOT_URL +"result/get_result_url.php";
    public static final String GET_APP_VERSION_URL = ROOT_URL +"appupdate/get_app_version_no.php";
    public static final String NOTICE_CATEGORY_URL = ROOT_URL +"noticeboard/get_notice_category.php";
    public static final String ALL_NOTICE_URL = ROOT_URL +"noticeboard/get_all_notices.php";

    // IMAGE ROOT
    public static final String IMAGE_ROOT = "https://admission.example/applicantapplication/assets/applicantphoto/";
}
