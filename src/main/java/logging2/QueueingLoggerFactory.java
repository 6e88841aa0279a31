/*
 * Creates and caches one SubstituteLogger per name, and all of them write into one shared event
 * queue that callers drain through getEventQueue; postInitialization sets the flag handed to
 * loggers created afterwards, while earlier loggers keep the value they were built with.
 */
package logging2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import org.slf4j.ILoggerFactory;

import org.slf4j.event.SubstituteLoggingEvent;
import org.slf4j.Logger;
import org.slf4j.helpers.SubstituteLogger;

public class QueueingLoggerFactory implements ILoggerFactory {

	boolean initialized = false;
	final Map<String, SubstituteLogger> loggers = new HashMap<>();

	final LinkedBlockingQueue<SubstituteLoggingEvent> eventQueue = new LinkedBlockingQueue<>();

	/**
	 * After clearing, getLogger builds fresh loggers even for names it has seen before.
	 */
	public void clear() {
		this.loggers.clear();
		this.eventQueue.clear();
	}

	public LinkedBlockingQueue<SubstituteLoggingEvent> getEventQueue() {
		return this.eventQueue;
	}

	@Override
	public synchronized Logger getLogger(String name) {
		SubstituteLogger logger = this.loggers.get(name);
		// A repeated name returns the cached logger, so the map holds at most one logger per name.
		if (logger == null) {
			logger = new SubstituteLogger(name, this.eventQueue, this.initialized);
			this.loggers.put(name, logger);
		}
		return logger;
	}

	public List<String> getLoggerNames() {
		return new ArrayList<>(this.loggers.keySet());
	}

	public List<SubstituteLogger> getLoggers() {
		return new ArrayList<>(this.loggers.values());
	}

	public void postInitialization() {
		this.initialized = true;
	}
}
