/*
 * Exposes history navigation as a static call that delegates to HistoryNavigator.
 */
package app.home.notification

import app.res2.HistoryNavigator

class NotificationNavigation {
    companion object {
        fun showHistory() = HistoryNavigator.showHistory()
    }
}
