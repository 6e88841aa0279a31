/*
 * Builds NavDirections for navigation out of the search-address screen. The companion's factories
 * either forward to another SearchAddressDirections object or wrap a nullable type in a private
 * data class. That class's arguments getter turns the type into a Bundle.
 */
package com.kakao.logistics.feature.searchaddress

import android.os.Bundle
import androidx.navigation.NavDirections
import com.kakao.logistics.domain.model.searchhistory.LogisticsSearchHistory
import com.kakao.taxi.R.id as ActionIds

class SearchAddressDirections {

    /**
     * As a data class, two instances with the same type compare equal. The actionId is fixed, so
     * only type varies.
     */
    private data class ActionSearchHistoryManager(
        val type: String? = null
    ) : NavDirections {
        override val actionId: Int = ActionIds.action_search_history_manager
        override val arguments: Bundle
            get() { val bundle = Bundle()
                // A null type is still stored under the "type" key, not left out.
                bundle.putString(
                    "type",
                    type
                )

                return bundle
            }
    }

    companion object {
        // Delegates to the navigation graph's shared search-address action.
        fun actionSearchAddress(
            isDeparture: Boolean = true,
            searchHistoryResult: LogisticsSearchHistory? = null,
            tiaraOrderType: String = "",
            fromConvStore: Boolean = false
        ): NavDirections = app.logistics.strings.SearchAddressDirections.actionSearchAddress(
            isDeparture,
            searchHistoryResult,
            tiaraOrderType,
            fromConvStore
        )
        /**
         * With no argument, type defaults to null, and the Bundle then carries that null.
         */
        fun actionSearchHistoryManager(type: String? = null): NavDirections = ActionSearchHistoryManager(type)
    }
}
