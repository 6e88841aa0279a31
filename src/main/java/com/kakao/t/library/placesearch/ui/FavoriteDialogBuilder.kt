package com.kakao.t.library.placesearch.ui

import com.kakao.t.library.core.model.FavoritePlaceSource
import app.dialog.StandardDialogScope.ButtonSpecBuilder
import app.favorite2.PlaceType
import app.resources8.StringIds

// Positive button of the overwrite dialog: registers the place under the given type on confirm.
private class FavoriteDialogBuilder(
    private val fragment: SearchResultContainerFragment,
    private val source: FavoritePlaceSource,
    private val placeType: PlaceType?,
) : (ButtonSpecBuilder) -> Unit {
    override fun invoke(positive: ButtonSpecBuilder) {
        positive.text(StringIds.base_confirm)
        // The view model is read when the button is clicked, not when it is built. A null
        // placeType registers a general favorite.
        positive.onClick { fragment.viewModel.registerFavorite(source, placeType) }
    }
}
