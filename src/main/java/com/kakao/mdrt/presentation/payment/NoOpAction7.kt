/*
 * A single shared no-argument callback instance whose invoke body is empty.
 */
package com.kakao.mdrt.presentation.payment

object NoOpAction7 : () -> Unit {
    override fun invoke() {}
}
