/*
 * Confirm-click handler: each time it runs, it passes the held source and preset type to the
 * fragment view model's registerFavorite; the dialog argument is unused.
 */
package com.kakao.t.library.placesearch.ui

import android.content.DialogInterface
import app.favorite2.PlaceType
import com.kakao.t.library.core.model.FavoritePlaceSource

internal class FavoriteDialogConfirmClick(
    private val fragment: SearchResultContainerFragment,
    private val favoriteType: FavoritePlaceSource,
    private val presetType: PlaceType
) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        fragment.viewModel.registerFavorite(favoriteType, presetType)
    }
}
