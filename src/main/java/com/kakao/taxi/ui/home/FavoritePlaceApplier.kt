/*
 * Looks up the saved home or office place for the given type and passes it to the fragment's place
 * selection, with results routed to the destination handler.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.SearchTarget
import app.favorite2.FavoritePlaceListContainer
import app.favorite2.FavoritePlace
import app.favorite2.PlaceType
import livedata.ext.awaitValue
internal class FavoritePlaceApplier(
    private val fragment: ReservationEditFragment,
    private val type: PlaceType
) {
    suspend fun apply() {
        val favoriteDialogInfo:FavoritePlaceListContainer = fragment.placeViewModel.favoritePlaceUpdated.awaitValue()
        // Only HOME and OFFICE map to a stored entry; any other type gives null, and selectPlace
        // is still called with that null and the type.
        val favoriteItem:FavoritePlace? = when (type) {
            PlaceType.HOME -> favoriteDialogInfo.home
            PlaceType.OFFICE -> favoriteDialogInfo.office
            else -> null
        }
        fragment.selectPlace(
            place = favoriteItem,
            callback = fragment.getResultHandler(SearchTarget.Destination),
            type = type
        )
    }
}
