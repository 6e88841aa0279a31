/*
 * A singleton (Boolean, Int) -> Unit that ignores both arguments, whatever their values.
 */
package com.kakao.mdrt.presentation.payment

object NoOpBooleanIntAction : (Boolean, Int) -> Unit {
    override fun invoke(value: Boolean, mode: Int) {}
}
