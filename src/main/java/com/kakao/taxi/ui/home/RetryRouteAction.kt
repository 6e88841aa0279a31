/*
 * Callback that calls clearSessionState on the given fragment each time it runs.
 */
package com.kakao.taxi.ui.home

class RetryRouteAction(
    private val fragment: OptionDetailFragment
) : () -> Unit {
    override fun invoke() {
        fragment.clearSessionState()
    }
}
