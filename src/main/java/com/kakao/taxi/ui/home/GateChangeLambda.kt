/*
 * A location callback that switches the view model's large-POI gate to the stored gate, but only
 * when the location it receives is non-null.
 */
package com.kakao.taxi.ui.home

import com.kakao.t.library.core.model.LargePoi
import com.kakao.t.library.core.model.Location

internal class GateChangeLambda(
   private val fragment: SearchFragment,
   private val gate: LargePoi.GateInfo,
) : (Location?) -> Unit {
   override fun invoke(location: Location?) {
      if (location != null) {
         this.fragment.viewModel.changeLargePoiGate(this.gate)
      }
   }
}
