/*
 * Wraps a back callback in a function object that forwards each invocation unchanged.
 */
package com.kakao.rentcar.rental.presentation.inbooking.carlist

internal class BackButtonClickAction(private val onBack: () -> Unit): () -> Unit {

    override operator fun invoke() {
        onBack()
    }
}
