/*
 * Wraps a no-argument action in a class and forwards every call to it.
 */
package com.kakao.mdrt.presentation.busstop

internal class InvokeActionLambda(private val action: () -> Unit) : () -> Unit {
    override fun invoke() = action()
}
