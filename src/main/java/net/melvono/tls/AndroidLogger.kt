package net.melvono.tls

import android.util.Log

/**
 * Writes java.util.logging records to logcat for [AndroidLogHandler]: the tag is the logger name
 * cut to logcat's 23 characters, long messages are split at line breaks and at 4000 characters.
 */
internal object AndroidLogger {
    private const val MAX_LOG_LENGTH = 4000
    private const val MAX_TAG_LENGTH = 23

    fun androidLog(loggerName: String?, logLevel: Int, message: String?, t: Throwable?) {
        val tag = (loggerName ?: "OkHttp").takeLast(MAX_TAG_LENGTH)
        if (!Log.isLoggable(tag, logLevel)) return
        var logMessage = message ?: ""
        if (t != null) logMessage = logMessage + '\n' + Log.getStackTraceString(t)

        var i = 0
        val length = logMessage.length
        while (i < length) {
            var newline = logMessage.indexOf('\n', i)
            newline = if (newline != -1) newline else length
            do {
                val end = minOf(newline, i + MAX_LOG_LENGTH)
                Log.println(logLevel, tag, logMessage.substring(i, end))
                i = end
            } while (i < newline)
            i++
        }
    }
}
