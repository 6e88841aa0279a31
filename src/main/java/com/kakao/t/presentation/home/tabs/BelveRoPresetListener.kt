package com.kakao.t.presentation.home.tabs

import com.kakao.t.presentation.home.HomeViewModel
import favorite.FavoriteItem
import favorite.PresetType
import tiara.TiaraEvent
import tiara.logTiara

class BelveRoPresetListener(private val fragment: HomeTabMainFragment) : Function1<FavoriteItem, Unit> {
    override fun invoke(item: FavoriteItem) {
        // Only HOME and OFFICE presets log a destination, as "home" and "work"; other presets skip
        // logging.
        val destination = when (item.presetType) {
            PresetType.HOME -> "home"
            PresetType.OFFICE -> "work"
            else -> null
        }
        destination?.let {
            logDestinationSet(fragment, it)
        }
        // Search opens for every preset, whether it was logged or not.
        fragment.homeViewModel.openBelveRo(HomeViewModel.BelveRoRequest.Preset(item))
    }

    private fun logDestinationSet(fragment: HomeTabMainFragment, destination: String) {
        fragment.tiaraTracker.logTiara(TiaraEvent.TiaraEventBuilder("홈_메인_통합검색_도착지설정", id = mapOf("id" to destination),
            clickAccessLayer = "홈_메인"))
    }
}
