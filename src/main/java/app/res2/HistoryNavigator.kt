/*
 * Supplies the action to the history screen as NavDirections, with no arguments.
 */
package app.res2

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class HistoryNavigator {
    companion object {
        fun showHistory(): NavDirections = ActionOnlyNavDirections(ViewIds.showHistory)
    }
}
