/*
 * Handles a tap on a preset favorite: home and office presets log a destination-set event, and
 * then every tapped place is sent to the view model as a fixed destination.
 */
package com.kakao.t.presentation.home.tabs

import com.kakao.t.presentation.home.HomeViewModel
import app.favorite2.FavoritePlace
import app.favorite2.PlaceType
import analytics2.AnalyticsEvent
import analytics2.logTiara

internal class PresetSearchClickHandler(private val fragment: HomeTabMainFragment) :
    Function1<FavoritePlace, Unit> {
    override fun invoke(place: FavoritePlace) {
        // HOME maps to "home" and OFFICE to "work"; any other preset type yields null, which skips
        // logging but still opens the destination.
        when (place.presetType) {
            PlaceType.HOME -> "home"
            PlaceType.OFFICE -> "work"
            else -> null
        }?.let {
            logPresetSearch(fragment, it)
        }
        fragment.homeViewModel.openBelveRo(HomeViewModel.FixDestinationEvent.FixDestinationFromFavorite(place))
    }

    /**
     * The event carries the user group as one map and the preset id as another, with "홈_메인" as the
     * final argument.
     */
    private fun logPresetSearch(fragment: HomeTabMainFragment, id: String) {
        fragment.tiaraTracker.logTiara(
            AnalyticsEvent.NewTiaraEvent(
                "홈_메인_통합검색_도착지설정",
                mapOf("usergroup" to fragment.userGroup()),
                mapOf("id" to id),
                "홈_메인"
            )
        )
    }
}
