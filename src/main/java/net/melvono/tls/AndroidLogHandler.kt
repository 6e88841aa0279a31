/*
 * close and flush do nothing; publish maps each record's level with androidLevel and passes the
 * logger name, message and throwable to AndroidLogger.androidLog.
 */
package net.melvono.tls

import java.util.logging.Handler
import java.util.logging.LogRecord

/**
 * Forwards [LogRecord]s to the Android log.
 */
internal object AndroidLogHandler : Handler() {
    override fun close() = Unit
    override fun flush() = Unit
    override fun publish(record: LogRecord) {
        val loggerName = record.loggerName
        val androidLevel = record.androidLevel()
        AndroidLogger.androidLog(loggerName, androidLevel, record.message, record.thrown)
    }
}
