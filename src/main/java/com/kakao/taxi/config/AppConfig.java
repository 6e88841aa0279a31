package com.kakao.taxi.config;

import android.content.pm.PackageManager;

import com.kakao.taxi.common.base.ApplicationConfig;
import com.kakao.taxi.common.base.BaseApplication;

/**
 * The taxi app's settings for BaseApplication.
 */
public class AppConfig implements ApplicationConfig {

    /**
     * "TaxiApp/" and the app's version name, e.g. "TaxiApp/1.0".
     */
    @Override
    public String getAgent() {
        String version = "";
        try {
            version = BaseApplication.context.getPackageManager()
                    .getPackageInfo(BaseApplication.context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
        }
        return "TaxiApp/" + version;
    }
}
