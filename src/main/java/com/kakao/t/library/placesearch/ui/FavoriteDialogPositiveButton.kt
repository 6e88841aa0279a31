package com.kakao.t.library.placesearch.ui

import dialog.DialogBuilder
import favorite.PresetType
import res.StringResources

/**
 * Sets up the confirm button with the shared confirm label and a click that registers the favorite
 * using the preset captured here.
 */
internal class FavoriteDialogPositiveButton(
    private val fragment: SearchResultContainerFragment,
    private val favoriteType: CarType.FavoriteDialogType,
    private val presetType: PresetType
) : (DialogBuilder.DialogButtonBuilder) -> Unit {
    override fun invoke(positiveButton: DialogBuilder.DialogButtonBuilder) {
        positiveButton.text(StringResources.base_confirm)
        positiveButton.onClick(FavoriteDialogConfirmClick(fragment, favoriteType, presetType))
    }
}
