package com.kakao.t.library.placesearch.ui

import android.content.DialogInterface
import favorite.FavoriteItem

/**
 * Deletes the favorite captured at construction; the dialog argument is ignored.
 */
internal class DeleteFavoriteClickListener(
  private val fragment: SearchResultContainerFragment,
  private val favorite: FavoriteItem
) : (DialogInterface) -> Unit {
  override fun invoke(dialog: DialogInterface) {
    fragment.viewModel.deleteFavorite(favorite)
  }
}
