/*
 * Holds the flag initializeLibrary reads to decide whether to enable native crash handling,
 * default true.
 */
package net.daum.mf.report;

public class ReportParams {

    private boolean _useJNICrashReport = true;

    public void setUseJNICrashReport(boolean useJNICrashReport) {
        _useJNICrashReport = useJNICrashReport;
    }

    public boolean getUseJNICrashReport() {
        return _useJNICrashReport;
    }
}
