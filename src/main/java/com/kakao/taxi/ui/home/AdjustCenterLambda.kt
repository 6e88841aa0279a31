/*
 * A suspend callback that waits for the view model's current location, then either sets it as the
 * search origin or, when the layout's start state is the adjust state, centers the map on it and
 * records it as the adjust center.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchTarget
import app.resources3.ViewIds
import kotlinx.coroutines.CoroutineScope
import livedata.ext.awaitValue
internal class AdjustCenterLambda(private val fragment: SearchFragment) : suspend (CoroutineScope) -> Unit {
   override suspend fun invoke(scope: CoroutineScope) {
      // outside the adjust state the current location becomes the origin
      if (this.fragment.binding.root.startState != ViewIds.adjust) {
         // awaitValue suspends until currentLocations holds a value, and the cast throws if that
         // value is null or not a Location.
         val origin = this.fragment.viewModel.currentLocations.awaitValue() as Location
         this.fragment
            .createTargetCallback(SearchTarget.Origin)
            .invoke(PlaceItem.ZoomLocationItem(origin, from = PlaceItem.PlaceSource.CURRENT_LOCATION))
         return
      }

      val location = this.fragment.viewModel.currentLocations.awaitValue() as Location
      // The map is centered before changeAdjustCenter runs, and the item is tagged MAP rather than
      // CURRENT_LOCATION.
      this.fragment.mapController.center(location)
      this.fragment
         .viewModel
         .changeAdjustCenter(PlaceItem.ZoomLocationItem(location, from = PlaceItem.PlaceSource.MAP))
   }
}
