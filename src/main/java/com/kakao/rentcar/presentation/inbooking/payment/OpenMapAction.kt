/*
 * Serves as a view click handler that opens the map screen at the stored coordinates, name and
 * address, passing null for the last two intent arguments. It needs an attached fragment for
 * requireContext.
 */
package com.kakao.rentcar.presentation.inbooking.payment

import android.view.View
import com.kakao.rentcar.presentation.map.MapActivity

internal class OpenMapAction(private val fragment: PaymentFragment, private val latitude: Double, private val longitude: Double, private val name: String, private val address: String) : (View) -> Unit {
    override fun invoke(view: View) {
        val companion = MapActivity.Companion
        val requireContext = fragment.requireContext()
        fragment.startActivity(companion.getIntent(requireContext, latitude, longitude, name, address, null, null))
    }
}
