/*
 * A shared no-argument callback that returns Unit and has no effect.
 */
package com.kakao.rentcar.rental.presentation.inbooking.carlist

private object NoOpCallback : () -> Unit {
    override fun invoke() = Unit
}
