package net.melvono.tls

import java.util.logging.Level
import java.util.logging.LogRecord

/**
 * Maps this record's level to an Android log priority: levels above [Level.INFO] become
 * [android.util.Log.WARN], [Level.INFO] becomes [android.util.Log.INFO] and everything else
 * becomes [android.util.Log.DEBUG].
 */
internal fun LogRecord.androidLevel(): Int {
    // Levels are compared by intValue, so custom levels map by number: 850 becomes WARN, while
    // CONFIG (700) becomes DEBUG.
    return if (level.intValue() > Level.INFO.intValue()) {
        5 // android.util.Log.WARN
    } else if (level.intValue() == Level.INFO.intValue()) {
        4 // android.util.Log.INFO
    } else {
        3 //android.util.Log.DEBUG
    }
}
