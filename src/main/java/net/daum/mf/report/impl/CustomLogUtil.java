/*
 * Keeps a static, time-limited buffer of app log lines that crash reports include. initialize must
 * run before AddLogData or getLogs, which otherwise hit a null list.
 */
package net.daum.mf.report.impl;

import java.util.ArrayList;
import java.util.Date;

public class CustomLogUtil {

	private final static int MAX_LOG_COUNT = 50;
	private final static int TIME_OVER = 180000; // 3 분

	private static ArrayList<CustomLogObject> list = null;

	public static void initialize() {
		if (list == null)
			list = new ArrayList<CustomLogObject>();
		else
			list.clear();
	}
	
	public static void AddLogData(String log) {
		list.add(new CustomLogObject(log));
		// Caps the buffer at 50 entries by dropping the oldest one.
		if (list.size() > MAX_LOG_COUNT)
			list.remove(0);

		Date date_now = new Date();
		// Walks backwards so that removing an entry doesn't shift indices not yet visited.
		for (int i = list.size() - 1; i >= 0; i--) {
			CustomLogObject clo = list.get(i);

			// 3분이 지난 데이터는 지운다.
			if (date_now.getTime() - clo.getTimeStamp().getTime() > TIME_OVER)
				list.remove(i);

		}
	}

	public static String getLogs() {
		String log = "";

		Date date_now = new Date();
		for (int i = 0; i < list.size(); i++) {
			CustomLogObject clo = list.get(i);
			// Filters again because entries can pass three minutes after the last add.
			if (date_now.getTime() - clo.getTimeStamp().getTime() <= TIME_OVER) {
				log += clo.getLog();
				log += "\n";
			}
		}

		return log;
	}

}
