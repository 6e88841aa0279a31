/*
 * No-argument callback that does nothing when invoked and holds no state.
 */
package com.kakao.mdrt.presentation.cardmanagement

object NoOpAction1 : () -> Unit {
    override fun invoke() = Unit
}
