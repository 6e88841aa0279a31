/*
 * Prints lines tagged with Koin; the stream is chosen once at construction, stderr for WARNING and
 * above.
 */
package logging

class ConsoleLogger(level: LogLevel = LogLevel.INFO) : Logger(level) {
    private val stream = if (level >= LogLevel.WARNING) System.err else System.out

    override fun display(
        level: LogLevel,
        msg:   String,
    ) {
        stream.println("[$level] [Koin] $msg")
    }
}
