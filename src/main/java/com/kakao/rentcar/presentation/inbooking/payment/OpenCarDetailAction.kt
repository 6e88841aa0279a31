/*
 * Opens the car detail screen for the selected car given at construction, with the intent built by
 * CarDetailActivity's companion. The fragment must be attached, or requireContext throws.
 */
package com.kakao.rentcar.presentation.inbooking.payment

import com.kakao.rentcar.domain.entity.SelectedCar
import com.kakao.rentcar.presentation.car.CarDetailActivity

internal class OpenCarDetailAction(private val fragment: PaymentFragment, private val car: SelectedCar) : () -> Unit {
    override fun invoke() {
        val companion = CarDetailActivity.Companion
        val requireContext = fragment.requireContext()
        fragment.startActivity(companion.getIntent(requireContext, car))
    }
}
