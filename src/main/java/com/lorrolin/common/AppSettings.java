package com.lorrolin.common;

import android.content.Context;

import dalrovel.android.R;

/**
 * The app's Settings, made once: mainCoreActivity is the class name in R.string.main_core_activity,
 * the editor activity that the editor modules return to.
 */
public class AppSettings extends Settings {

    private static AppSettings instance;

    public static synchronized AppSettings getInstance(Context context) {
        if (instance == null) {
            instance = new AppSettings();
            instance.mainCoreActivity = context.getString(R.string.main_core_activity);
        }
        return instance;
    }
}
