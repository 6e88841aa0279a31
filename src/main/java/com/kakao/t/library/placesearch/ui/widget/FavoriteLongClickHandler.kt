package com.kakao.t.library.placesearch.ui.widget

import favorite.FavoriteItem

internal class FavoriteLongClickHandler(
  private val container: SearchResultContainerV2,
) : (FavoriteItem) -> Unit {

  /**
   * Looks up the listener at call time, so replacing it on the container applies immediately.
   */
  override fun invoke(item: FavoriteItem) {
    container.onFavoriteLongClickListener.invoke(item)
  }
}
