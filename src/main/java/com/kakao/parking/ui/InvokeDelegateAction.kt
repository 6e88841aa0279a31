/*
 * Wraps a no-argument action as a function object, and each invoke runs it once.
 */
package com.kakao.parking.ui

internal class InvokeDelegateAction(private val action: () -> Unit) : () -> Unit {
    override fun invoke() = invokeDelegate()

    private fun invokeDelegate() = action()
}
