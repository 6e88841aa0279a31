/*
 * A singleton callback taking a Boolean and an index that ignores both and does nothing.
 */
package com.kakao.mdrt.presentation.payment

object NoOpBooleanIndexAction : Function2<Boolean, Int, Unit> {
    override fun invoke(checked: Boolean, index: Int) {
    }
}
