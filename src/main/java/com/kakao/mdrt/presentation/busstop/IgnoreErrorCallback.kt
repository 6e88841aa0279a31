/*
 * An error callback singleton that drops any Throwable passed to it.
 */
package com.kakao.mdrt.presentation.busstop

private object IgnoreErrorCallback : (Throwable) -> Unit {
    override fun invoke(error: Throwable) = Unit
}
