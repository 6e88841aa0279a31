/*
 * Waits for updated favorite places, then selects the home or office place as the destination
 * through the Destination result handler.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.SearchTarget
import app.favorite2.PlaceType
import livedata.ext.awaitValue
internal class FavoritePlaceSetupCoroutine(private val fragment: ReservationEditFragment, private val placeType: PlaceType) {

    suspend operator fun invoke() {
        val favoriteData = fragment.placeViewModel.favoritePlaceUpdated.awaitValue()
        // Any placeType other than HOME or OFFICE passes null to selectPlace.
        fragment.selectPlace(when (placeType) {
            PlaceType.HOME -> favoriteData.home
            PlaceType.OFFICE -> favoriteData.office
            else -> null
        }, fragment.getResultHandler(SearchTarget.Destination), placeType)
    }
}
