/*
 * A callback that does nothing when invoked, for places that require a Function0.
 */
package com.brisavik.newbike.presentation.home

internal object NoOp : Function0<Unit> {

    override fun invoke() {
        // no-op
    }
}
