/*
 * A single () -> Unit instance that ignores every call it receives.
 */
package com.kakao.mdrt.presentation.payment

private object NoOpActionH : () -> Unit {
    override fun invoke() = Unit
}
