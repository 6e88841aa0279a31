/*
 * Installs itself as the process-wide default uncaught-exception handler. On a crash, it builds a
 * report through ReportHandlerManager's factory and hands it to the manager to send. It then
 * passes the exception to whichever handler was installed before.
 */
package net.daum.mf.report.impl;

import android.content.Context;

public final class JavaCrashHandler implements Thread.UncaughtExceptionHandler {
    private Thread.UncaughtExceptionHandler _defaultExceptionHandler;
    private static JavaCrashHandler _javaCrashHandlerSingleton = new JavaCrashHandler();
    private Context _context;

    public static JavaCrashHandler getInstance() {
        return _javaCrashHandlerSingleton;
    }

    public void init(Context context) {
        _context = context;
        // Saves the previous handler before replacing it, so the crash still reaches it
        // afterwards.
        _defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Any failure while reporting is swallowed, so the previous handler below still runs.
        try {
            ReportHandlerManager reportHandlerManager = ReportHandlerManager.getInstance();
            CrashReportInfo crashReport = reportHandlerManager.getCrashReportDataFactory().createCrashData(ex);
            reportHandlerManager.sendCrashReportIfCrashedBefore(crashReport);
        } catch (Throwable fatal) {
        }

        if (_defaultExceptionHandler != null) {
            _defaultExceptionHandler.uncaughtException(thread, ex);
        }
    }
}
