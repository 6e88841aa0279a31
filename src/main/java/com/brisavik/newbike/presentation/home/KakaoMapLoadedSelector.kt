/*
 * Reads the kakaoMapLoaded flag from a home map state for state selection.
 */
package com.brisavik.newbike.presentation.home

private object KakaoMapLoadedSelector : (HomeMapState) -> Boolean {
    override fun invoke(it: HomeMapState): Boolean = it.kakaoMapLoaded
}
