/*
 * Wraps onClick as a zero-argument function that simply calls it.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

private class ThrottledClickCallback(
    private val onClick: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        onClick()
    }
}
