package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.SearchTarget
import favorite.FavoriteDialogInfo
import app.taxi.payment.FavoriteQuickDestinationAdapter.QuickDestinationItem.FavoriteItem
import favorite.PresetType
import livedata.ext.awaitValue
/**
 * Applies the saved home or office place to the destination slot for the given preset type.
 */
internal class FavoritePlaceApplier(
    private val fragment: ReservationEditFragment,
    private val type: PresetType
) {
    suspend fun apply() {
        val favoriteDialogInfo:FavoriteDialogInfo = fragment.placeViewModel.favoritePlaceUpdated.awaitValue()
        // Types other than HOME and OFFICE give null, and selectPlace is still called with it.
        val favoriteItem:FavoriteItem? = when (type) {
            PresetType.HOME -> favoriteDialogInfo.home
            PresetType.OFFICE -> favoriteDialogInfo.office
            else -> null
        }
        fragment.selectPlace(
            from = favoriteItem,
            adapter = fragment.getResultHandler(SearchTarget.Destination),
            selectedType = type
        )
    }
}
