package com.kakao.t.library.placesearch.ui

import resources.StringResources
import dialog.DialogBuilder.DialogButtonBuilder
import favorite.FavoriteItem

internal class DeleteConfirmButtonBuilder(
  private val fragment: SearchResultContainerFragment, private val favorite: FavoriteItem
) : (DialogButtonBuilder) -> Unit {
  override fun invoke(button: DialogButtonBuilder) {
    button.text(StringResources.favorite_place_delete_confirm_delete)
    // Marked destructive because its click handler deletes the favorite captured in this builder.
    button.destructive(true)
    button.onClick(DeleteFavoriteClickListener(fragment, favorite))
  }
}
