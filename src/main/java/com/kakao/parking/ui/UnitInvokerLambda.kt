/*
 * Wraps a no-argument function and runs it again on every invoke, passing along any exception it
 * throws.
 */
package com.kakao.parking.ui

internal class UnitInvokerLambda(private val function: () -> Unit) : () -> Unit {
    override fun invoke() {
        function()
    }
}
