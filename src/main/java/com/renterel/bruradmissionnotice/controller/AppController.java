package com.renterel.bruradmissionnotice.controller;

import android.app.Application;

/**
 * The application: hands out the app-wide network controller and a notifier bound to the
 * application context.
 */
public class AppController extends Application {
    private static AppController appController;

    @Override
    public void onCreate() {
        super.onCreate();
        appController = this;
    }

    public static AppController getAppController() {
        return appController;
    }

    public AppNetworkController getAppNetworkController() {
        return AppNetworkController.getInstance(this);
    }

    public InAppNotifier getInAppNotifier() {
        return InAppNotifier.getInstance(this);
    }
}
