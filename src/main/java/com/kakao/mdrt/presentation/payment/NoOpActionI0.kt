/*
 * A shared () -> Unit callback that has no effect when invoked.
 */
package com.kakao.mdrt.presentation.payment

private object NoOpActionI0 : () -> Unit {
    override fun invoke() = Unit
}
