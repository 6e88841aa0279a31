package com.brisavik.newbike.presentation.home

/**
 * Does nothing when invoked; usable as a required empty callback.
 */
internal object EmptyAction : Function0<Unit> {

    override fun invoke() {
        // no-op
    }
}
