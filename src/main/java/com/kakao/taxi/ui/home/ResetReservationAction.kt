package com.kakao.taxi.ui.home

private class ResetReservationAction(
    private val fragment: AppointedReservationHomeFragment,
) : Function0<Unit> {
    /**
     * Delegates the reset to the fragment, so it acts on the fragment's state when invoked.
     */
    override fun invoke() {
        fragment.resetReservation()
    }
}
