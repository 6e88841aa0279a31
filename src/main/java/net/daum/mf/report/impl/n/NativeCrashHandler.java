/*
 * Records a native crash as a report: data built from a new NativeCrashException, tagged with the
 * key and any native stack lines, is saved through the shared ReportHandlerManager.
 */
package net.daum.mf.report.impl.n;

import net.daum.mf.report.NativeCrashException;
import net.daum.mf.report.impl.CrashReportDataFactory;
import net.daum.mf.report.impl.CrashReportInfo;
import net.daum.mf.report.impl.ReportField;
import net.daum.mf.report.impl.ReportHandlerManager;

public class NativeCrashHandler {

	/**
	 * Any Throwable from building or saving the report is swallowed, so callers never see an
	 * exception.
	 */
	public static void hasCrashed(String key, String[] strings) {
		try {
			NativeCrashException t = new NativeCrashException();
			
			ReportHandlerManager mgr =
				ReportHandlerManager.getInstance();
			CrashReportDataFactory factory =
				mgr.getCrashReportDataFactory();
				
			CrashReportInfo cri =
				factory.createCrashData(t);

			cri.put(ReportField.KEY, key);
			
			// Null or empty input leaves the native stack field unset.
			if (strings != null && strings.length > 0) {
				String stackTrace =
					factory.getNativeStackTrace(strings);
				cri.put(ReportField.__NATIVE_STACK_TRACE, stackTrace);
			}
			
			mgr.saveCrashInfo(cri);
		} catch (Throwable tx) {
			
			// purposely ignored
		}
	}

	public void registerHandler() {
		// The native method's boolean result is discarded.
		enableNativeCrashHandler();
	}
	
	private native boolean enableNativeCrashHandler();
}
