/*
 * No-argument callback that has no effect; it holds no fields or state.
 */
package com.kakao.mdrt.presentation.cardmanagement

object NoOpAction8 : () -> Unit {
    override fun invoke() = Unit
}
