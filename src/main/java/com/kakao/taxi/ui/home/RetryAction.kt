package com.kakao.taxi.ui.home

/**
 * Retry callback that resets the fragment's detail state.
 */
internal class RetryAction(
    private val fragment: OptionDetailFragment
) : () -> Unit {
    override fun invoke() {
        fragment.resetDetailState()
    }
}
