/*
 * No-argument singleton callback whose invocation does nothing and simply returns Unit.
 */
package com.kakao.mdrt.presentation.reservation

internal object NoOpThirdAction : () -> Unit {
    override fun invoke() = Unit
}
