package com.kakao.taxi.ui.home

private class ResetToTaxiSearch(
    private val fragment: AppointedReservationHomeFragment,
) : Function0<Unit> {
    /**
     * Order matters: the reservation state is cleared and the category reset before moving to
     * search.
     */
    override fun invoke() {
        fragment.rideViewModel.setReservationState(null)
        fragment.homeViewModel.setCurrentCategory("TAXI")
        fragment.rideViewModel.moveToSearch()
    }
}
