package net.daum.mf.report.impl;

import java.util.Date;

/**
 * One line of the custom log that crash reports carry, stamped with the time it was added.
 */
public class CustomLogObject {
	private final String log;
	private final Date timeStamp;

	public CustomLogObject(String log) {
		this.log = log;
		this.timeStamp = new Date();
	}

	public String getLog() {
		return log;
	}

	public Date getTimeStamp() {
		return timeStamp;
	}
}
