/*
 * Zero-argument function object whose call does nothing and returns Unit.
 */
package com.kakao.mdrt.presentation.busstop

private object NoOpAction : () -> Unit {
    override fun invoke() {}
}
