package app.res2

import navigation.ActionNavDirections
import navigation.NavDirections

class HistoryNavigator {
    companion object {
        /**
         * Returns a new directions object for the showHistory action on each call.
         */
        fun showHistory(): NavDirections = ActionNavDirections(R.id.showHistory)
    }
}
