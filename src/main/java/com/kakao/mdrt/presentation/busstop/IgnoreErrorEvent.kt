/*
 * Function object that accepts a throwable and discards it without action.
 */
package com.kakao.mdrt.presentation.busstop

private object IgnoreErrorEvent : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {}
}
