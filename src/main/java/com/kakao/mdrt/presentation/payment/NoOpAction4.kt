/*
 * A shared object implementing a no-argument function type whose invoke performs no work.
 */
package com.kakao.mdrt.presentation.payment

object NoOpAction4 : () -> Unit {
    override fun invoke() {}
}
