package com.kakao.mdrt.presentation.reservation

// Click callback that is remembered per onClick and just forwards to it.
internal class ClickForwarder(
    private val onClick: () -> Unit,
) : () -> Unit {
    /**
     * Each call runs the wrapped onClick exactly once, with no filtering.
     */
    override fun invoke() {
        onClick()
    }
}
