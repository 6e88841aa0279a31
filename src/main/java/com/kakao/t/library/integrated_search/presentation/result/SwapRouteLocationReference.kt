/*
 * Function object that calls the fragment's swapFromTo each time it is invoked.
 */
package com.kakao.t.library.integrated_search.presentation.result

private class SwapRouteLocationReference(
    private val receiver: BelveRoResultFragment
) : () -> Unit {
    override fun invoke() {
        receiver.swapFromTo()
    }

}
