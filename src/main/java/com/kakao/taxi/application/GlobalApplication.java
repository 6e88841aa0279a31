/*
 * Sets up the app process: it hands the base class its app config and database helper, then in
 * onCreate starts the libraries, database, app initializer and Kakao login SDK, sets up crash
 * reporting tagged with the passenger id, and runs an InitTask. The login config's top activity is
 * whatever was last passed to setCurrentActivity, which is kept in a static field. The database
 * touched in onCreate is closed again in onTerminate.
 */
package com.kakao.taxi.application;

import sdk.kit.core.base.KitRegistry;

import android.app.Activity;
import android.content.Context;

import com.kakao.auth.ApprovalType;
import com.kakao.auth.AuthType;
import com.kakao.auth.IApplicationConfig;
import com.kakao.auth.ISessionConfig;
import com.kakao.auth.KakaoAdapter;
import com.kakao.auth.KakaoSDK;
import com.kakao.taxi.activity.PushPopupActivity;
import com.kakao.taxi.config.AppConfig;
import com.kakao.taxi.common.base.ApplicationConfig;
import com.kakao.taxi.common.base.BaseApplication;
import com.kakao.taxi.common.database.DatabaseHelper;
import com.kakao.taxi.db.DatabaseWrapper;
import com.kakao.taxi.preference.AppPreferences;
import com.kakao.taxi.util.AppInitializer;
import com.kakao.taxi.util.InitTask;
import com.sdk.kit.DefaultKit;

import java.util.HashMap;
import java.util.Map;

import net.daum.mf.report.MobileReportLibrary;
import net.sdk.lib.setup.LibraryInitializer;

public class GlobalApplication extends BaseApplication {

    /**
     * Last activity passed to setCurrentActivity; null until then, and handed to the Kakao SDK as
     * its top activity.
     */
    public static Activity currentActivity;
    public static PushPopupActivity pushPopupActivity;

    @Override
    public ApplicationConfig getApplicationConfig() {
        // Each call builds a new AppConfig instance; nothing is cached here.
        return new AppConfig();
    }

    @Override
    public DatabaseHelper getDatabaseWrapper() {
        return new DatabaseWrapper(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        LibraryInitializer.init(this);
        KitRegistry.with(this, new DefaultKit());
        DatabaseWrapper.getInstance();
        AppInitializer.init(this);
        // The Kakao SDK gets its session and app settings from KakaoAuthConfig below.
        KakaoSDK.init(new KakaoAuthConfig());

        MobileReportLibrary reportLibrary = MobileReportLibrary.getInstance();
        if("alpha".equals("real")){
            reportLibrary.initializeLibrary(this, "YOUR_REAL_CRASH_REPORT_APP_KEY", null);
        }else{
            reportLibrary.initializeLibrary(this, "YOUR_ALPHA_CRASH_REPORT_APP_KEY", null);
        }
        // Pending reports are sent only after the library has been initialized with the app key
        // above.
        reportLibrary.sendPendingCrashReport();

        Map<String, String> customData = new HashMap<String, String>();
        // The passenger id is turned into a string by concatenation and attached as custom crash
        // report data.
        customData.put("passenger_id", AppPreferences.getInstance().getPassenger().id+"");
        reportLibrary.setCustomData(customData);

        // Further start-up work is handed to InitTask after the synchronous setup above.
        new InitTask().execute();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Closes the instance returned by DatabaseWrapper.getInstance(), the same one touched in
        // onCreate.
        DatabaseWrapper.getInstance().close();
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public static void setCurrentActivity(Activity currentActivity) {
        GlobalApplication.currentActivity = currentActivity;
    }

    /**
     * Login settings for the Kakao SDK: Kakao Talk and Kakao account logins, individual approval,
     * no webview timer, no saved form data and secure mode on. The top activity comes from
     * currentActivity and the context from BaseApplication.context.
     */
    private static class KakaoAuthConfig extends KakaoAdapter {

        @Override
        public ISessionConfig getSessionConfig() {
            return new ISessionConfig() {
                @Override
                public AuthType[] getAuthTypes() {
                    return new AuthType[]{AuthType.KAKAO_TALK, AuthType.KAKAO_ACCOUNT};
                }

                @Override
                public boolean isUsingWebviewTimer() {
                    return false;
                }

                @Override
                public ApprovalType getApprovalType() {
                    return ApprovalType.INDIVIDUAL;
                }

                @Override
                public boolean isSaveFormData() {
                    return false;
                }

                @Override
                public boolean isSecureMode() {
                    return true;
                }
            };
        }

        @Override
        public IApplicationConfig getApplicationConfig() {
            return new IApplicationConfig() {
                @Override
                public Activity getTopActivity() {
                    return GlobalApplication.getCurrentActivity();
                }

                @Override
                public Context getApplicationContext() {
                    return BaseApplication.context;
                }
            };
        }
    }

}
