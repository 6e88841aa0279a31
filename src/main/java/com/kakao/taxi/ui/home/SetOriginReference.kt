package com.kakao.taxi.ui.home

/**
 * Function object that forwards a LocationSource to SearchViewModel.setOrigin wherever a callback
 * is expected.
 */
internal class SetOriginReference(
    private val receiver: SearchViewModel
) : (LocationSource) -> Unit {

    override fun invoke(p0: LocationSource) {
        receiver.setOrigin(p0)
    }
}
