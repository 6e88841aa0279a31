package com.kakao.taxi.common.base;

import android.app.Application;
import android.content.Context;

import com.kakao.taxi.common.database.DatabaseHelper;

/**
 * Keeps the application context statically and takes the config and database helper from the
 * subclass.
 */
public abstract class BaseApplication extends Application {

    public static Context context;
    public static ApplicationConfig applicationConfig;

    public abstract ApplicationConfig getApplicationConfig();

    /**
     * The config the application gave in onCreate.
     */
    public static ApplicationConfig getAppConfig() {
        return applicationConfig;
    }

    public abstract DatabaseHelper getDatabaseWrapper();

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        applicationConfig = getApplicationConfig();
        DatabaseHelper.setInstance(getDatabaseWrapper());
    }
}
