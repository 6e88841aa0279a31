/*
 * Sets up the confirm button of the delete dialog with the delete label and destructive styling.
 * Its click handler deletes the captured favorite place through the fragment's view model.
 */
package com.kakao.t.library.placesearch.ui

import app.dialog.StandardDialogScope
import app.favorite2.FavoritePlace
import app.resources8.StringIds

internal class PositiveButtonConfig(
    private val fragment: SearchResultContainerFragment,
    private val favoritePlace: FavoritePlace,
) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(button: StandardDialogScope.ButtonSpecBuilder) {
        button.text(StringIds.favorite_place_delete_confirm_delete)
        button.destructive(true)
        button.onClick(
            ConfirmDeleteClickListener(fragment = fragment, favoritePlace = favoritePlace)
        )
    }
}
