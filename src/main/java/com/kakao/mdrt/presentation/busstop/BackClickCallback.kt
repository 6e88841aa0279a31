/*
 * Zero-argument function object that forwards each call to the stored back handler.
 */
package com.kakao.mdrt.presentation.busstop

private class BackClickCallback(
    private val onBack: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onBack()
    }
}
