package com.kakao.t.presentation.home.tabs

import M3.y_2
import android.os.Bundle
import app.res2.HistoryNavigator
import app.res2.ViewIds

class HomeTabsDirections {
    private data class ShowNotice(val id :String) : y_2 {
            override val actionId: Int = ViewIds.showNotice

            /**
             * A new Bundle is built on every read, so edits to one returned Bundle never reach the
             * next.
             */
            override val arguments: Bundle
                get() {
                    val result = Bundle()
                    result.putString("id", this.id)
                    return result
                }
        }

        companion object {
            fun showHistory(): y_2 = HistoryNavigator.showHistory()
            fun showNotice(id: String): y_2 = ShowNotice(id)
        }
}
