package com.brisavik.newbike.presentation.home

/**
 * Does nothing when invoked; usable as a required empty callback.
 * No-op callback for places that need a Function0 but no action.
 * Invoking this has no effect; use where a callback is required.
 */
internal object EmptyAction : Function0<Unit> {

    override fun invoke() {
        // no-op
        // Empty body
    }
}
