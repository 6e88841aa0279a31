/*
 * A stateless object satisfying () -> Unit; invoking it has no observable effect.
 */
package com.kakao.mdrt.presentation.payment

object NoOpAction6 : () -> Unit {
    override fun invoke() {}
}
