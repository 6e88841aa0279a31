/*
 * Zero-argument function object that forwards each call to the stored click handler.
 */
package com.kakao.mdrt.presentation.busstop

private class ClickCallbackWrapper(
    private val onClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
