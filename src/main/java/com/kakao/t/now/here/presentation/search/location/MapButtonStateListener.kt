/*
 * Used as a state callback: navigates with the tag "mapbutton", wrapping the current location as
 * the initial location, or passing null when none.
 */
package com.kakao.t.now.here.presentation.search.location

import app.navigation.LocationSearchContract2

internal class MapButtonStateListener(
    private val activity: NowHereLocationSearchActivity,
) : (NowHereLocationSearchState) -> Unit {
    override fun invoke(state: NowHereLocationSearchState) {
        activity.navigateTo(state.curLocation?.let { LocationSearchContract2.SearchInput.InitialLocation.OnlyLocation(it) }, "mapbutton")
    }
}
