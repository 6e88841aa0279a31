/*
 * Zero-argument function object that performs no work when it is called.
 */
package com.kakao.mdrt.presentation.busstop

private object NoOpFunction : () -> Unit {
    override fun invoke() {}
}
