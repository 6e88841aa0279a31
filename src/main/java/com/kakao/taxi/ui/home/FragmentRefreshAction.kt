package com.kakao.taxi.ui.home

private class FragmentRefreshAction(
    private val fragment: AppointedReservationHomeFragment,
) : Function0<Unit> {
    /**
     * Delegates to the fragment, so it runs against whatever state the fragment holds when
     * invoked.
     */
    override fun invoke() {
        fragment.refresh()
    }
}
