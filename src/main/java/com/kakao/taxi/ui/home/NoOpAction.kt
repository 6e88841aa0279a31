/*
 * Zero-argument callback whose invoke has no effect and returns Unit.
 */
package com.kakao.taxi.ui.home

private object NoOpAction : Function0<Unit> {
    override fun invoke() = Unit
}
