/*
 * A suspend callback that ignores its coroutine scope and only logs the location it was built with
 * as selected.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.Location
import kotlinx.coroutines.CoroutineScope

internal class ApplyLocationLambda(
   private val fragment: SearchFragment,
   private val location: Location,
) : suspend (CoroutineScope) -> Unit {
   override suspend fun invoke(scope: CoroutineScope) {
      this.fragment.logLocationSelected(this.location)
   }
}
