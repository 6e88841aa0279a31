/*
 * Holds one crash report as a map from ReportField to string values, along with the constants used
 * as error keys and network labels. Because it is backed by EnumMap, entries iterate in
 * ReportField declaration order and null keys are rejected.
 */
package net.daum.mf.report.impl;

import java.util.EnumMap;

public class CrashReportInfo extends EnumMap<ReportField, String> {

	public static final String AND_JAVA_GENERAL_ERROR = "AND_JAVA_GENERAL_ERROR";
	public static final String AND_JAVA_NULL_POINTER_ACCESS = "AND_JAVA_NULL_POINTER_ACCESS";
	public static final String AND_JAVA_OUT_OF_MEMORY = "AND_JAVA_OUT_OF_MEMORY";
	public static final String AND_JNI_BAD_MEMORY_ACCESS = "AND_JNI_BAD_MEMORY_ACCESS";
	public static final String AND_JNI_GENERAL_ERROR = "AND_JNI_GENERAL_ERROR";
	public static final String AND_CUSTOM_CAUGHT_EXCEPTION = "AND_CUSTOM_CAUGHT_EXCEPTION";
	public static final String AND_JAVA_WEBVIEW_ERROR = "AND_JAVA_WEBVIEW_ERROR";

	public static final String NETWORK_TYPE_MOBILE = "mobile";
	public static final String NETWORK_TYPE_WIFI = "wifi";
	public static final String NETWORK_TYPE_UNDEFINED = "No network activated";

	public CrashReportInfo() {
		super(ReportField.class);
	}

	/**
	 * Same as get; returns null for a field that was never put.
	 */
	public String getProperty(ReportField key) {
		return super.get(key);
	}

}
