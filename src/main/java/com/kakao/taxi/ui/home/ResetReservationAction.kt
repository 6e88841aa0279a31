package com.kakao.taxi.ui.home

internal class ResetReservationAction(
    private val fragment: AppointedReservationHomeFragment,
) : Function0<Unit> {
    /**
     * The screen's payment row: opens the payment set-up of the fragment, acting on its state when
     * invoked.
     */
    override fun invoke() {
        fragment.launchPaymentSetup()
    }
}
