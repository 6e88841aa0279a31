/*
 * Reacts to a coupon being chosen or cleared on the pet taxi option screen by refreshing the
 * fragment's price display and its coupon view.
 */
package com.kakao.taxi.ui.pet.ui

import payment4.Coupon2 as Coupon
import petoption.PetTaxiOptionViewModel

internal class CouponChangedHandler(
    private val viewModel: PetTaxiOptionViewModel,
    private val fragment: PetTaxiOptionDetailFragment
) : Function1<Coupon?, Unit> {
    override fun invoke(selectedCoupon: Coupon?) {
        // The price is recomputed only once initial payment info has a value; the coupon view
        // below updates either way.
        viewModel.initialPaymentInfo.value?.let {
            fragment.updatePriceInfo(
                it.isPointApplied(),
                it.tPoint,
                fragment.reservationViewModel.reservationState.value
            )
        }
        fragment.updateCouponView(selectedCoupon != null)
    }
}
