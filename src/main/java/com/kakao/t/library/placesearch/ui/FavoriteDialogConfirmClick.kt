package com.kakao.t.library.placesearch.ui

import android.content.DialogInterface
import favorite.PresetType

/**
 * Runs when the confirm button is pressed. It registers the favorite under the captured preset and
 * ignores the dialog argument.
 */
internal class FavoriteDialogConfirmClick(
    private val fragment: SearchResultContainerFragment,
    private val favoriteType: CarType.FavoriteDialogType,
    private val presetType: PresetType
) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        fragment.viewModel.registerFavorite(favoriteType, presetType)
    }
}
