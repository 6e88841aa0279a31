/*
 * Click handler for the delete confirmation that asks the fragment's view model to delete the
 * captured favorite place; the dialog argument is not used.
 */
package com.kakao.t.library.placesearch.ui

import android.content.DialogInterface
import app.favorite2.FavoritePlace

internal class ConfirmDeleteClickListener(
    private val fragment: SearchResultContainerFragment,
    private val favoritePlace: FavoritePlace,
) : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {
        fragment.viewModel.deleteFavorite(favoritePlace)
    }
}
