/*
 * Wraps a no-argument action so that invoking this object runs it directly.
 */
package com.kakao.parking.ui

internal class UnitActionInvoker(private val action: () -> Unit) : () -> Unit {
    override fun invoke() = action.invoke()
}
