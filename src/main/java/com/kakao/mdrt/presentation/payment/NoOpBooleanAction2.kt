/*
 * A singleton (Boolean) -> Unit that accepts either Boolean value and ignores it.
 */
package com.kakao.mdrt.presentation.payment

object NoOpBooleanAction2 : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {}
}
