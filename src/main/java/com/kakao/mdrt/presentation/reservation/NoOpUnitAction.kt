/*
 * No-argument action that does nothing, for slots needing a callback.
 */
package com.kakao.mdrt.presentation.reservation

internal object NoOpUnitAction : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
