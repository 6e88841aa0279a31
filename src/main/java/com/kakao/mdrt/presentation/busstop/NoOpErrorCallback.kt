/*
 * Error callback object that receives a Throwable and discards it, with no rethrow.
 */
package com.kakao.mdrt.presentation.busstop

internal object NoOpErrorCallback : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) = Unit
}
