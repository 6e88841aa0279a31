/*
 * Error handler object that accepts any Throwable and does nothing with it.
 */
package com.kakao.mdrt.presentation.busstop

internal object NoOpErrorHandler : (Throwable) -> Unit {
    override fun invoke(error: Throwable) = Unit
}
