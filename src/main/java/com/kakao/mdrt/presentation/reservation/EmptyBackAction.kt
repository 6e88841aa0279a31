/*
 * Back callback that does nothing, for parameters expecting a () -> Unit.
 */
package com.kakao.mdrt.presentation.reservation

internal object EmptyBackAction : () -> Unit {
    override fun invoke() {}
}
