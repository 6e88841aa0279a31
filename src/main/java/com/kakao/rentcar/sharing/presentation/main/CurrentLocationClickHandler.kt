/*
 * On a current-location click, tells the map view model first and then logs the click event.
 */
package com.kakao.rentcar.sharing.presentation.main

import app.sharing.tiara.SharingTiaraLogger.MainScreenActions

class CurrentLocationClickHandler(
    private val fragment: SharingMainFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.mapViewModel.onClickCurrentLocation()
        MainScreenActions.clickCurrentLocation()
    }
}
