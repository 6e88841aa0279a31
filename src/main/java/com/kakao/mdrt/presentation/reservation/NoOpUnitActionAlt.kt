/*
 * No-argument action that does nothing, for slots needing a callback.
 */
package com.kakao.mdrt.presentation.reservation

internal object NoOpUnitActionAlt : () -> Unit {
    override fun invoke() {
        // No-op
    }
}
