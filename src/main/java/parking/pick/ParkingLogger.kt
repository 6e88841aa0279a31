/*
 * Routes parking log messages and issue reports to the analytics tracker held by ParkingManager's
 * delegate, with one method per log level.
 */
package parking.pick

import app.tracking.AnalyticsTracker
import app.parking3.ParkingManager

public object ParkingLogger {

    /**
     * Read once when the object is first used, so a tracker assigned to the delegate later is not
     * picked up.
     */
    private val parkingContextTracker: AnalyticsTracker = ParkingManager.delegate.parkingContextTracker

    public fun d(message: String) {
        parkingContextTracker.log(AnalyticsTracker.LogLevel.DEBUG, message)
    }

    public fun e(message: String) {
        parkingContextTracker.log(AnalyticsTracker.LogLevel.ERROR, message)
    }

    public fun i(message: String) {
        parkingContextTracker.log(AnalyticsTracker.LogLevel.INFO, message)
    }

    public fun report(exception: Exception) {
        parkingContextTracker.reportIssue(exception)
    }

    public fun report(message: String) {
        report(RuntimeException(message))
    }

    public fun v(message: String) {
        parkingContextTracker.log(AnalyticsTracker.LogLevel.VERBOSE, message)
    }

    public fun w(message: String) {
        parkingContextTracker.log(AnalyticsTracker.LogLevel.WARN, message)
    }

    /**
     * Prints locally and logs the full stack trace as ERROR text. Unlike report, it does not call
     * reportIssue.
     */
    public fun e(exception: Exception) {
        exception.printStackTrace()
        parkingContextTracker.log(AnalyticsTracker.LogLevel.ERROR, exception.stackTraceToString())
    }
}
