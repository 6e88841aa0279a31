/*
 * Sends leveled log messages and reported exceptions to the composite tracker taken from
 * CompositeFacade.delegate.
 */
package app.logging

import app.composite.CompositeFacade
import app.tracking.AnalyticsTracker

object AppLogger {
    /**
     * Read once, on AppLogger's first use; later changes to the delegate aren't picked up.
     */
    private val tracker = CompositeFacade.delegate.compositeTracker

    fun d(message: String) {
        tracker.log(AnalyticsTracker.LogLevel.DEBUG, message)
    }

    fun e(message: String) {
        tracker.log(AnalyticsTracker.LogLevel.ERROR, message)
    }

    fun i(message: String) {
        tracker.log(AnalyticsTracker.LogLevel.INFO, message)
    }

    fun v(message: String) {
        tracker.log(AnalyticsTracker.LogLevel.VERBOSE, message)
    }

    fun w(message: String) {
        tracker.log(AnalyticsTracker.LogLevel.WARN, message)
    }

    fun report(message: String) {
        report(RuntimeException(message))
    }

    /**
     * Prints the trace to standard error and also logs it as text at ERROR level.
     */
    fun e(e: Exception) {
        e.printStackTrace()
        tracker.log(AnalyticsTracker.LogLevel.ERROR, e.stackTraceToString())
    }

    fun report(e: Exception) {
        tracker.reportIssue(e)
    }
}
