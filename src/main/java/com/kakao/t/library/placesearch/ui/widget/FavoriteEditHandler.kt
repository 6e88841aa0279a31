/*
 * Forwards a favorite-edit tap to the container's click listener, if one is set.
 */
package com.kakao.t.library.placesearch.ui.widget

internal class FavoriteEditHandler(
  private val container: SearchResultContainerV2,
) : () -> Unit {

  override fun invoke() {
    container.onItemClickListener?.onClickFavoriteEdit()
  }
}
