/*
 * A singleton one-argument Boolean callback that ignores its argument and does nothing.
 */
package com.kakao.mdrt.presentation.payment

object NoOpBooleanAction : Function1<Boolean, Unit> {
    override fun invoke(checked: Boolean) {
    }
}
