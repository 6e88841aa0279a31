/*
 * Opens the car detail activity for the state's selectedCar with a plain startActivity, so no
 * result comes back, unlike the driver launchers.
 */
package com.kakao.rentcar.rental.presentation.inbooking.payment

import androidx.fragment.app.Fragment
import com.kakao.rentcar.rental.presentation.car.detail.CarDetailActivity

/**
 * Accepts any Fragment, not only PaymentFragment.
 */
internal class ProfileNavigationAction(
    private val fragment: Fragment
) : (PaymentState) -> Unit {

    override fun invoke(state: PaymentState) {
        fragment.startActivity(CarDetailActivity.getIntent(fragment.requireContext(), state.selectedCar))
    }
}
