/*
 * Holds the top-level state of the search flow: the screen shown, the standard departure time,
 * user info, and the result filter and sort. Its args constructor picks the starting screen from
 * the origin and destination passed in.
 */
package com.kakao.t.library.integrated_search.presentation.viewmodel

import com.airbnb.mvrx.MavericksState
import com.kakao.t.library.core.model.SearchTarget
import app.home.items.DepartureTime
import app.home.items.BelveRoArgs
import app.location.model.FromTo
import app.ride.BelveRoUserInfo

data class BelveRoState(
    val screen: SearchScreen,
    val searchStandardTime: DepartureTime,
    val userInfo: BelveRoUserInfo?,
    val searchResultFilter: BelveRoViewModel.ResultFilterOption = BelveRoViewModel.ResultFilterOption.TOTAL,
    val searchResultSortOrder: BelveRoViewModel.SortOrder = BelveRoViewModel.SortOrder.RECOMMENDED
) : MavericksState {
    constructor(args: BelveRoArgs) : this(
        // Result screen when both ends are known and the origin is not the current location
        screen = when {
            args.destination != null -> {
                // A null origin makes this check null == false, which is false. So a missing
                // origin goes to Confirm, just like a current-location origin does.
                if (args.origin?.isCurrentLocation == false) {
                    SearchScreen.Result(fromTo = FromTo(args.origin, args.destination))
                } else {
                    SearchScreen.Confirm(destination = args.destination)
                }
            }
            else -> SearchScreen.Location(defaultLocation = emptyMap(), searchTarget = SearchTarget.Destination)
        },
        searchStandardTime = args.searchStandardTime,
        userInfo = args.userInfo
    )
}
