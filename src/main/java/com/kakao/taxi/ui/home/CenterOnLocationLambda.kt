/*
 * A suspend callback that waits for the view model's current location, centers the map on it, then
 * passes it to changeAdjustCenter tagged as coming from the map.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.Location
import kotlinx.coroutines.CoroutineScope
import livedata.ext.awaitValue
internal class CenterOnLocationLambda(private val fragment: SearchFragment) : suspend (CoroutineScope) -> Unit {
   override suspend fun invoke(scope: CoroutineScope) {
      val location = this.fragment.viewModel.currentLocations.awaitValue() as Location
      this.fragment.mapController.center(location)
      this.fragment
         .viewModel
         .changeAdjustCenter(PlaceItem.ZoomLocationItem(location, from = PlaceItem.PlaceSource.MAP))
   }
}
