/*
 * Builds the home tabs' navigation directions. A notice direction targets ViewIds.showNotice and
 * carries its id under the "id" Bundle key; the history direction comes from HistoryNavigator.
 */
package com.kakao.t.presentation.home.tabs

import androidx.navigation.NavDirections
import android.os.Bundle
import app.res2.HistoryNavigator
import app.res2.ViewIds

class HomeTabsDirections {
    private data class ShowNotice(val id :String) : NavDirections {
            override val actionId: Int = ViewIds.showNotice

            override val arguments: Bundle
                get() {
                    // The getter builds a new Bundle on each read of arguments.
                    val result = Bundle()
                    result.putString("id", this.id)
                    return result
                }
        }

        companion object {
            fun showHistory(): NavDirections = HistoryNavigator.showHistory()
            fun showNotice(id: String): NavDirections = ShowNotice(id)
        }
}
