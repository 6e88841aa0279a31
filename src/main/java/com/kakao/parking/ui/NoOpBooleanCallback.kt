/*
 * Shared Boolean callback that does nothing, for calls that need a completion handler whose
 * outcome is ignored.
 */
package com.kakao.parking.ui

internal object NoOpBooleanCallback :(Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        // no-op
    }

}
