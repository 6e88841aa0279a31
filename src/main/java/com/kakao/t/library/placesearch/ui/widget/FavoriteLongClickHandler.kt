/*
 * Passes a long-pressed favorite place on to the container's long-click listener.
 */
package com.kakao.t.library.placesearch.ui.widget

import app.favorite2.FavoritePlace

internal class FavoriteLongClickHandler(
  private val container: SearchResultContainerV2,
) : (FavoritePlace) -> Unit {

  override fun invoke(item: FavoritePlace) {
    // The listener is called directly, with no null check.
    container.onFavoriteLongClickListener.invoke(item)
  }
}
