/*
 * Configures a dialog's positive button by setting the shared confirm label and attaching a
 * FavoriteDialogConfirmClick built from the same fragment, source and preset type, so confirming
 * registers the favorite.
 */
package com.kakao.t.library.placesearch.ui

import app.dialog.StandardDialogScope
import app.favorite2.PlaceType
import com.kakao.t.library.core.model.FavoritePlaceSource
import app.resources8.StringIds as StringResources
internal class FavoriteDialogPositiveButton(
    private val fragment: SearchResultContainerFragment,
    private val favoriteType: FavoritePlaceSource,
    private val presetType: PlaceType
) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(positiveButton: StandardDialogScope.ButtonSpecBuilder) {
        positiveButton.text(StringResources.base_confirm)
        positiveButton.onClick(FavoriteDialogConfirmClick(fragment, favoriteType, presetType))
    }
}
