/*
 * One shared object usable wherever a () -> Unit is expected; invoking it does nothing.
 */
package com.kakao.mdrt.presentation.payment

object NoOpAction11 : () -> Unit {
    override fun invoke() {}
}
