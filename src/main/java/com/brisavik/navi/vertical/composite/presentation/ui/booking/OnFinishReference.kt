/*
 * Wraps the activity's onFinish as a zero-argument function value for callers.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.booking

internal class OnFinishReference(
    private val receiver: CompositeBookingActivity,
) : () -> Unit {
    override fun invoke() {
        receiver.onFinish()
    }
}
