package com.kakao.taxi.ui.home

/**
 * Function object that forwards a LocationSource to SearchViewModel.setDestination wherever a
 * callback is expected.
 */
internal class SetDestinationReference(
    private val receiver: SearchViewModel
) : (LocationSource) -> Unit {

    override fun invoke(p0: LocationSource) {
        receiver.setDestination(p0)
    }
}
