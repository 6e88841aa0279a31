/*
 * Wraps a plain action so suspending code can invoke it.
 */
package com.kakao.consignment.presentation.viewmodel

internal class DeferredActionLambda(private val action: () -> Unit) {
    suspend operator fun invoke() {
        action()
    }
}
