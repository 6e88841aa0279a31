package net.daum.mf.report;

import android.Manifest;
import android.app.Application;
import android.text.TextUtils;

import java.util.Map;

import net.daum.mf.report.impl.CrashReportInfo;
import net.daum.mf.report.impl.CrashReportLibraryUtils;
import net.daum.mf.report.impl.CustomLogUtil;
import net.daum.mf.report.impl.ReportField;
import net.daum.mf.report.impl.ReportHandlerManager;

/**
 * MobileReport 라이브러리의 주요 기능을 사용하려면 제일먼저 이 클래스로 Library를 초기화 하여야 한다.<br/>
 * Application#onCreate()에서 초기화 할 것을 추천한다.<br/>
 *
 */
public final class MobileReportLibrary {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile MobileReportLibrary _instance = null;

    private boolean _initialized = false;
    private Application _app = null;


    /**
     * instance를 얻는다.
     */
    public static MobileReportLibrary getInstance() {
        if (_instance == null) {
            synchronized (MobileReportLibrary.class) {
                if (_instance == null) {
                    _instance = new MobileReportLibrary();
                }
            }
        }

        return _instance;
    }

    private MobileReportLibrary() {

    }

    /**
     * 사용중인 라이브러리의 버전을 리턴한다.
     */
    public String getVersion() {
        return "2.0.0-v7a";
    }

    /**
     * Report 라이브러리를 초기화 한다.<br/>
     * Android Application#onCreate()에서 호출하는 것을 권장한다.<br/>
     * Library를 사용하기 전에 가장 먼저 사용되어야 하는 함수이다.
     *
     * @param app        application object
     * @param appName    리포트에 사용할 서비스명
     * @param reportParams 부가 설정 값. null이면 기본값을 사용한다.
     */
    public void initializeLibrary(final Application app, final String appName, final ReportParams reportParams) {
        // Only the first successful call does any work. Later calls are ignored, even with a
        // different appName.
        if (_initialized == false) {
            if (app == null) {
                throw new IllegalArgumentException("Application is required");
            }
            if (TextUtils.isEmpty(appName)) {
                throw new IllegalArgumentException("The service name for reporting is required");
            }
            // A missing INTERNET or ACCESS_NETWORK_STATE permission returns silently. The library
            // stays uninitialized, so every method below remains a no-op, and a later call tries
            // again.
            if (!CrashReportLibraryUtils.checkMandatoryPermission(app.getApplicationContext(), Manifest.permission.INTERNET)) {
                return;
            }
            if (!CrashReportLibraryUtils.checkMandatoryPermission(app.getApplicationContext(), Manifest.permission.ACCESS_NETWORK_STATE)) {
                return;
            }

            try {
                _app = app;

                ReportHandlerManager.getInstance().init(_app.getApplicationContext());
                ReportHandlerManager.getInstance().getCrashReportDataFactory().setServiceName(appName);

                ReportParams params = reportParams;
                if (params == null) params = new ReportParams();

                // The Java handler is always enabled. The native one is enabled only when params
                // allow it, which is the default.
                ReportHandlerManager.getInstance().enableJavaCrashHandler();
                if (params != null && params.getUseJNICrashReport()) {
                    ReportHandlerManager.getInstance().enableNativeCrashHandler();
                }
                CustomLogUtil.initialize();
                // This flag is set last, so any throw above leaves the library uninitialized, and
                // a later call repeats the whole sequence.
                _initialized = true;
            } catch (Throwable e) {
                // 예외가 발생해도 라이브러리가 사용자 앱에 영향을 주지 않도록...
            }
        }
    }


    /**
     * Application이 종료될 때 호출하는 것을 권장한다.<br/>
     * Application 종료에 대한 event hook 함수가 없으므로, 사용되지는 않는다.
     */
    public void finalizeLibrary() {
    }

    /**
     * Report Library가 정상적으로 초기화 되었는지 여부를 확인한다.
     */
    public boolean isInitialized() {
        return _initialized;
    }

    public void setCurrentWebViewUrl(final String url) {
        if (_initialized == false) {
            return;
        }

        // Failures are swallowed so that reporting never throws into the host app. The same holds
        // for the methods below.
        try {
            ReportHandlerManager.getInstance().getCrashReportDataFactory().setWebviewUrl(url);
        } catch (Throwable e) {}
    }

    /**
     * 사용자의 커스텀 데이터를 크래시 리포트 데이터에 추가한다.
     */
    public void setCustomData(final Map<String, String> customData) {
        if (_initialized == false) {
            return;
        }

        try {
            ReportHandlerManager.getInstance().getCrashReportDataFactory().setCustomData(customData);
        } catch (Throwable e) {}
    }

    /**
     * 사용자의 커스텀 로그 데이터를 추가한다.
     */
    public void addLogData(final String logData) {
        if (_initialized == false) {
            return;
        }

        try {
            CustomLogUtil.AddLogData(logData);
        } catch (Throwable e) {}
    }

    /**
     * 이전에 Crash 가 있었을 경우 CrashReport 를 전송한다.
     */
    public void sendPendingCrashReport() {
        if (_initialized == false) {
            return;
        }

        try {
            // Passes no new report, unlike sendCrashReport, which hands over one it built.
            ReportHandlerManager.getInstance().sendCrashReportIfCrashedBefore(null);
        } catch (Throwable t) {}
    }

    /**
     * catch를 통해 잡힌 exception을 리포팅하는 API. try/catch를 통해 잡힌 exception을 직접 리포팅할 경우 사용한다.
     */
    public void sendCrashReport(Throwable throwable) {
        this.sendCrashReport(throwable, null);
    }

    /**
     * A null throwable, or a call made before initialization, does nothing.
     */
    public void sendCrashReport(Throwable throwable, String subServiceName) {
        if (_initialized == false) {
            return;
        }
        if (throwable == null) {
            return;
        }

        try {
            ReportHandlerManager reportHandlerManager = ReportHandlerManager.getInstance();
            CrashReportInfo crashReportInfo = reportHandlerManager.getCrashReportDataFactory().createCrashData(throwable);

            // A null or empty sub-service name leaves SERVICE as createCrashData set it.
            if (!TextUtils.isEmpty(subServiceName)) {
                crashReportInfo.put(ReportField.SERVICE, subServiceName);
            }

            // Marks the report as a caught exception rather than a crash.
            crashReportInfo.put(ReportField.KEY, "AND_CUSTOM_CAUGHT_EXCEPTION");

            reportHandlerManager.sendCrashReportIfCrashedBefore(crashReportInfo);
        } catch (Throwable t) {}
    }
}
