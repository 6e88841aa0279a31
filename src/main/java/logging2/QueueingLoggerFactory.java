package logging2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import org.slf4j.ILoggerFactory;

import event.LoggingEvent;
import log.Logger;

/**
 * One logger per name, all writing to the single shared event queue; the factory keeps each logger
 * until clear() drops it.
 */
public class QueueingLoggerFactory implements ILoggerFactory {

	boolean initialized = false;
	final Map<String, QueuedLogger> loggers = new HashMap<>();

	final LinkedBlockingQueue<LoggingEvent> eventQueue = new LinkedBlockingQueue<>();

	public void clear() {
		this.loggers.clear();
		this.eventQueue.clear();
	}

	public LinkedBlockingQueue<LoggingEvent> getEventQueue() {
		return this.eventQueue;
	}

	@Override
	public synchronized Logger getLogger(String name) {
		QueuedLogger logger = this.loggers.get(name);
		if (logger == null) {
			// The flag's current value is passed, so loggers created before postInitialization
			// keep false.
			logger = new QueuedLogger(name, this.eventQueue, this.initialized);
			this.loggers.put(name, logger);
		}
		return logger;
	}

	public List<String> getLoggerNames() {
		return new ArrayList<>(this.loggers.keySet());
	}

	public List<QueuedLogger> getLoggers() {
		return new ArrayList<>(this.loggers.values());
	}

	public void postInitialization() {
		this.initialized = true;
	}
}
