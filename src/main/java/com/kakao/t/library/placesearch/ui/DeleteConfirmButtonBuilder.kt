/*
 * Builds the confirm button for deleting a favorite place, passing its fragment and favorite on to
 * the click listener.
 */
package com.kakao.t.library.placesearch.ui

import app.resources8.StringIds as StringResources
import app.dialog.StandardDialogScope.ButtonSpecBuilder
import app.favorite2.FavoritePlace

internal class DeleteConfirmButtonBuilder(
  private val fragment: SearchResultContainerFragment, private val favorite: FavoritePlace
) : (ButtonSpecBuilder) -> Unit {
  override fun invoke(button: ButtonSpecBuilder) {
    button.text(StringResources.favorite_place_delete_confirm_delete)
    // Marks the button destructive, because its click removes the favorite.
    button.destructive(true)
    button.onClick(DeleteFavoriteClickListener(fragment, favorite))
  }
}
