/*
 * A suspend callback that waits for the current location and hands it to the fragment's origin
 * target callback, tagged as a current-location item.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchTarget
import kotlinx.coroutines.CoroutineScope
import livedata.ext.awaitValue
internal class CurrentLocationOriginLambda(private val fragment: SearchFragment) : suspend (CoroutineScope) -> Unit {
   override suspend fun invoke(scope: CoroutineScope) {
      // The cast throws if the awaited value is null or not a Location.
      val location = this.fragment.viewModel.currentLocations.awaitValue() as Location
      this.fragment.createTargetCallback(SearchTarget.Origin)
         .invoke(PlaceItem.ZoomLocationItem(location, from = PlaceItem.PlaceSource.CURRENT_LOCATION))
   }
}
