/*
 * Handles a tap on a favorite-place preset: home and office presets first log the destination they
 * set, then every preset opens the destination flow in the view model with that place fixed.
 */
package com.kakao.t.presentation.home.tabs

import com.kakao.t.presentation.home.HomeViewModel
import app.favorite2.FavoritePlace
import app.favorite2.PlaceType
import analytics2.AnalyticsEvent
import analytics2.logTiara

class BelveRoPresetListener(private val fragment: HomeTabMainFragment) : Function1<FavoritePlace, Unit> {
    override fun invoke(item: FavoritePlace) {
        // Other preset types map to null, so they skip logging.
        val destination = when (item.presetType) {
            PlaceType.HOME -> "home"
            PlaceType.OFFICE -> "work"
            else -> null
        }
        destination?.let {
            logDestinationSet(fragment, it)
        }
        fragment.homeViewModel.openBelveRo(HomeViewModel.FixDestinationEvent.FixDestinationFromFavorite(item))
    }

    private fun logDestinationSet(fragment: HomeTabMainFragment, destination: String) {
        fragment.tiaraTracker.logTiara(AnalyticsEvent.NewTiaraEvent("홈_메인_통합검색_도착지설정", eventMetas = mapOf("id" to destination),
            customPageName = "홈_메인"))
    }
}
