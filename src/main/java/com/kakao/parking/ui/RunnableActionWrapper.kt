/*
 * Function wrapper that forwards each call directly to the wrapped action.
 */
package com.kakao.parking.ui

internal class RunnableActionWrapper(private val action: () -> Unit) : () -> Unit {

    override fun invoke() = action()
}
