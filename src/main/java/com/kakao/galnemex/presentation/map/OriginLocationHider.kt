/*
 * On a click, hides the origin location view while keeping its layout space, then asks the view
 * model to restore the original camera position.
 */
package com.kakao.galnemex.presentation.map

import android.view.View
import androidx.core.view.isInvisible
import app.databinding4.MapFareBinding

private class OriginLocationHider(
    private val binding: MapFareBinding,
    private val fragment: MapFragment
) : (View) -> Unit {

  override fun invoke(v: View) {
    binding.originLocation.isInvisible = true
    fragment.mapViewModel.setOriginalCameraPosition()
  }
}
