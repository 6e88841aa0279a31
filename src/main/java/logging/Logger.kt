/*
 * Subclasses supply display; log passes a message on only when its level is at or above the
 * current threshold.
 */
package logging

abstract class Logger(
    var level: LogLevel = LogLevel.INFO,
) {
    abstract fun display(
        level: LogLevel,
        msg:   String,
    )

    /**
     * At INFO, isAt(DEBUG) is false and isAt(ERROR) is true.
     */
    fun isAt(lvl: LogLevel): Boolean = (level <= lvl)

    fun log(
        lvl: LogLevel,
        msg: String,
    ) {
        if (isAt(lvl)) display(lvl, msg)
    }

    fun log(
        lvl: LogLevel,
        msg: () -> String,
    ) {
        // The lambda runs only when the level passes.
        if (isAt(lvl)) display(lvl, msg())
    }

    fun debug(msg: String) = log(LogLevel.DEBUG, msg)

    fun info(msg: String) = log(LogLevel.INFO, msg)

    fun warn(msg: String) = log(LogLevel.WARNING, msg)

    fun error(msg: String) = log(LogLevel.ERROR, msg)
}
