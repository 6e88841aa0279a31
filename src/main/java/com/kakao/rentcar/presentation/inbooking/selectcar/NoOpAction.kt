/*
 * A single shared no-argument action whose invoke does nothing at all.
 */
package com.kakao.rentcar.presentation.inbooking.selectcar

internal object NoOpAction : Function0<Unit> {
    override fun invoke() {}
}
