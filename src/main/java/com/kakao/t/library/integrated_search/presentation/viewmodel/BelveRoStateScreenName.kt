package com.kakao.t.library.integrated_search.presentation.viewmodel

/**
 * Log screen name of the screen the state shows, the same names the built search, confirm and
 * result screens log with (the via-point result logs separately).
 */
val BelveRoState.screenName: String
    get() = when (screen) {
        is SearchScreen.Location -> "통합검색_검색"
        is SearchScreen.Confirm -> "통합검색_출발지컨펌"
        is SearchScreen.Result -> "통합검색_결과"
        is SearchScreen.SubResult -> "통합검색_결과_단거리경유"
    }
