/*
 * An error handler that accepts any Throwable and does nothing with it.
 */
package com.kakao.taxi.presentation.riding

internal object IgnoreError : (Throwable) -> Unit {
    override fun invoke(ignored: Throwable) = Unit
}
