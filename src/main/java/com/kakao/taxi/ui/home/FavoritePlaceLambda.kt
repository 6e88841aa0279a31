package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.SearchTarget
import iy.FavoriteDialogInfo
import app.taxi.payment.FavoriteQuickDestinationAdapter.QuickDestinationItem.FavoriteItem
import iy.PresetType
import kotlinx.coroutines.CoroutineScope
import livedata.ext.awaitValue
internal class FavoritePlaceLambda(
   private val fragment: SearchFragment,
   private val type: PresetType,
) : suspend (CoroutineScope) -> Unit {
   override suspend fun invoke(scope: CoroutineScope) {
      // Waits for the updated favourites, then picks the entry for this type.
      val info = this.fragment.navigator.favoritePlaceUpdated.awaitValue() as FavoriteDialogInfo
      // Any type other than HOME or OFFICE yields a null item, which is still passed on.
      val item: FavoriteItem? = when (this.type) {
         PresetType.HOME -> info.home
         PresetType.OFFICE -> info.office
         else -> null
      }

      this.fragment.onPlaceSelected(
         item,
         this.fragment.createTargetListener(SearchTarget.Destination),
         this.type
      )
   }
}
