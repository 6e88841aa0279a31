/*
 * Fills a standard dialog that asks to confirm deleting a favorite place, with a warning icon,
 * resource title and message, and two buttons.
 */
package com.kakao.t.library.placesearch.ui

import app.resources8.StringIds as StringResources
import app.dialog.StandardDialogScope
import app.dialog.ImageSource
import app.favorite2.FavoritePlace

internal class DeleteFavoriteDialogBuilder(
  private val fragment: SearchResultContainerFragment,
  private val favorite: FavoritePlace
) : (StandardDialogScope) -> Unit {

  override fun invoke(builder: StandardDialogScope) {
    builder.icon(ImageSource.IconStyle.WarningIcon)
    builder.title(StringResources.favorite_place_delete_place_confirm_dialog_title)
    builder.message(StringResources.favorite_place_delete_place_confirm_dialog_message)

    // Only confirm needs the fragment and favorite; cancel reuses the shared label-only builder.
    builder.positiveButton(DeleteConfirmButtonBuilder(fragment, favorite))
    builder.negativeButton(CancelButtonBuilder)
  }
}
