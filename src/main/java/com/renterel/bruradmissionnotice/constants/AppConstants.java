package com.renterel.bruradmissionnotice.constants;

/**
 * App-wide compile-time constants.
 */
public class AppConstants {

    public static final String PACKAGE_NAME = "com.renterel.bruradmissionnotice";

    //  store the current app version
    public static final int APP_VERSION = 1;
}
