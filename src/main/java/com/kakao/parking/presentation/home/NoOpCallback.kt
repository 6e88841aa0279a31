/*
 * Callback taking no arguments that returns Unit and has no effect.
 */
package com.kakao.parking.presentation.home

private object NoOpCallback : () -> Unit {
    override fun invoke() = Unit
}
