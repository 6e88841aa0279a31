/*
 * Stateless no-argument callback whose invocation returns Unit and has no effect.
 */
package com.kakao.mdrt.presentation.cardmanagement

object NoOpAction2 : () -> Unit {
    override fun invoke() = Unit
}
