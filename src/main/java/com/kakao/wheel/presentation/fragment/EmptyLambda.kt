/*
 * A single shared no-argument callback whose invoke does nothing.
 */
package com.kakao.wheel.presentation.fragment

internal object EmptyLambda : () -> Unit {
    override fun invoke() {
    }
}
