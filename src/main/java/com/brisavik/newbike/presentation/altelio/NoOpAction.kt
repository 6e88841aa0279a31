/*
 * Shared callback that does nothing, for places that require an action.
 */
package com.brisavik.newbike.presentation.altelio

object NoOpAction : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
