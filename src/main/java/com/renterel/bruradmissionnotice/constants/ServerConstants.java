package com.renterel.bruradmissionnotice.constants;

public class ServerConstants {

    // the server's root: the system property admission.server, by default the admission site
    private static final String SERVER_ROOT = System.getProperty("admission.server", "https://admission.example/");

    // server urls
    private static final String ROOT_URL = SERVER_ROOT + "noticeapp/php/ui/";
    /**
     * Every endpoint and IMAGE_ROOT are paths under SERVER_ROOT, so changing it moves all of them.
     */
    public static final String LOGIN_URL = ROOT_URL + "applicantlogin/applicant_login.php";
    public static final String APPLIED_UNIT_URL = ROOT_URL +"applicantlogin/get_applied_units_of_an_applicant.php";
    public static final String GET_RESULT_URL = ROOT_URL +"result/get_result_url.php";
    public static final String GET_APP_VERSION_URL = ROOT_URL +"appupdate/get_app_version_no.php";
    public static final String NOTICE_CATEGORY_URL = ROOT_URL +"noticeboard/get_notice_category.php";
    public static final String ALL_NOTICE_URL = ROOT_URL +"noticeboard/get_all_notices.php";

    // IMAGE ROOT
    public static final String IMAGE_ROOT = SERVER_ROOT + "applicantapplication/assets/applicantphoto/";
}
