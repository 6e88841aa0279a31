package com.kakao.t.library.placesearch.ui

import resources.StringResources
import dialog.DialogBuilder
import dialog.DialogIcons
import favorite.FavoriteItem

/**
 * Builds the confirmation dialog for deleting one favorite.
 */
internal class DeleteFavoriteDialogBuilder(
  private val fragment: SearchResultContainerFragment,
  private val favorite: FavoriteItem
) : (DialogBuilder) -> Unit {

  override fun invoke(builder: DialogBuilder) {
    builder.icon(DialogIcons.DialogIconSet.DefaultDialogIcon2)
    builder.title(StringResources.favorite_place_delete_place_confirm_dialog_title)
    builder.message(StringResources.favorite_place_delete_place_confirm_dialog_message)

    // Only the positive button deletes; the negative one just shows the cancel label.
    builder.positiveButton(DeleteConfirmButtonBuilder(fragment, favorite))
    builder.negativeButton(CancelButtonBuilder)
  }
}
