/*
 * Shared no-op callback for places that need a () -> Unit but have nothing to do.
 */
package com.kakao.rentcar.rental.presentation.postbooking.info

object EmptyAction : () -> Unit {
    override fun invoke() = Unit
}
