/*
 * Starts at NONE, so debug through error are filtered; display discards the rest.
 */
package logging

/** 占位实现：什么都不输出。 */
class NoOpLogger : Logger(LogLevel.NONE) {
    override fun display(
        level: LogLevel,
        msg:   String,
    ) { /* do nothing */ }
}
