/*
 * Builds the warning dialog that confirms deleting a favorite place: a warning icon, a title, a
 * message, a delete button and a cancel button. The fragment and place are passed through to the
 * positive button, whose click handler performs the deletion through the view model. The cancel
 * button only sets its text, so no click action is attached here.
 */
package com.kakao.t.library.placesearch.ui

import app.dialog.ImageSource
import app.dialog.StandardDialogScope
import app.favorite2.FavoritePlace
import app.resources8.StringIds

internal class DeleteConfirmDialogConfig(
    private val fragment: SearchResultContainerFragment,
    private val favoritePlace: FavoritePlace,
) : (StandardDialogScope) -> Unit {
    override fun invoke(standardDialog: StandardDialogScope) {
        standardDialog.apply {
            icon(icon = ImageSource.IconStyle.WarningIcon)
            title(titleResId = StringIds.favorite_place_delete_place_confirm_dialog_title)
            message(messageResId = StringIds.favorite_place_delete_place_confirm_dialog_message)
            positiveButton(
                newSpec = PositiveButtonConfig(
                    fragment = fragment,
                    favoritePlace = favoritePlace,
                )
            )
            negativeButton(newSpec = NegativeButtonConfig)
        }
    }
}
