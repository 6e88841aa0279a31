package com.brisavik.newbike.presentation.home

/**
 * No-op callback for places that need a Function0 but no action.
 */
internal object EmptyAction : Function0<Unit> {
    override fun invoke() {
        // Empty body
    }
}
