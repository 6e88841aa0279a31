/*
 * Deletes the bound favorite through the fragment's view model when the confirm button is clicked,
 * ignoring the dialog argument.
 */
package com.kakao.t.library.placesearch.ui

import android.content.DialogInterface
import app.favorite2.FavoritePlace

internal class DeleteFavoriteClickListener(
  private val fragment: SearchResultContainerFragment,
  private val favorite: FavoritePlace
) : (DialogInterface) -> Unit {
  override fun invoke(dialog: DialogInterface) {
    fragment.viewModel.deleteFavorite(favorite)
  }
}
