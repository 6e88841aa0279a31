/*
 * A suspend callback that waits for the favorite-place list, picks the home or office entry for
 * its type, and passes it to selectFavorite with a destination target callback.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.SearchTarget
import app.favorite2.FavoritePlaceListContainer
import app.favorite2.FavoritePlace
import app.favorite2.PlaceType
import kotlinx.coroutines.CoroutineScope
import livedata.ext.awaitValue
internal class FavoritePlaceLambda(
   private val fragment: SearchFragment,
   private val type: PlaceType,
) : suspend (CoroutineScope) -> Unit {
   override suspend fun invoke(scope: CoroutineScope) {
      val info = this.fragment.viewModel.favoritePlaceUpdated.awaitValue() as FavoritePlaceListContainer
      // Any type other than HOME or OFFICE yields null, and selectFavorite still receives that
      // null along with the type.
      val item: FavoritePlace? = when (this.type) {
         PlaceType.HOME -> info.home
         PlaceType.OFFICE -> info.office
         else -> null
      }

      this.fragment.selectFavorite(
         item,
         this.fragment.createTargetCallback(SearchTarget.Destination),
         this.type
      )
   }
}
