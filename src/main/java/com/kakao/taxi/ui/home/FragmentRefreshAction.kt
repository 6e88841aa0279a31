package com.kakao.taxi.ui.home

internal class FragmentRefreshAction(
    private val fragment: AppointedReservationHomeFragment,
) : Function0<Unit> {
    /**
     * The screen's passenger row: opens the fragment's contact chooser for another passenger, with
     * whatever state the fragment holds when invoked.
     */
    override fun invoke() {
        fragment.showPrileNia()
    }
}
