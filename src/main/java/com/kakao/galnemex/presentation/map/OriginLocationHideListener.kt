/*
 * View listener that hides the origin location view while keeping its layout space, since
 * INVISIBLE is used, then asks the view model to restore the original camera position.
 */
package com.kakao.galnemex.presentation.map

import android.view.View
import app.databinding4.MapFareBinding

internal class OriginLocationHideListener(
    private val originViews: MapFareBinding,
    private val fragment: MapFragment
) : (View) -> Unit {

    override fun invoke(view: View){
        originViews.originLocation.visibility = View.INVISIBLE
        fragment.mapViewModel.setOriginalCameraPosition()
    }
}
