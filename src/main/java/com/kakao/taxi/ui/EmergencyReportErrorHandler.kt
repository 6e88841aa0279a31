/*
 * Accepts any Throwable and discards it without logging or rethrowing.
 */
package com.kakao.taxi.ui

internal object EmergencyReportErrorHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        // Suppress
    }
}
