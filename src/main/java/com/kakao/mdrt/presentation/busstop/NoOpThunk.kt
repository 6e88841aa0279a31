/*
 * Zero-argument function object that returns immediately and has no side effects.
 */
package com.kakao.mdrt.presentation.busstop

private object NoOpThunk : () -> Unit {
    override fun invoke() {}
}
