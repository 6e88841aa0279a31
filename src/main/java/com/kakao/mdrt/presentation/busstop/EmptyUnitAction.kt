/*
 * A singleton no-argument function object that does nothing when invoked.
 */
package com.kakao.mdrt.presentation.busstop

private object EmptyUnitAction : () -> Unit {
    override fun invoke() = Unit
}
