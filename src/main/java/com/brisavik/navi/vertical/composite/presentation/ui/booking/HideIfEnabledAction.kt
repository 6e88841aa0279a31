package com.brisavik.navi.vertical.composite.presentation.ui.booking

// Falls back on the activity only when enabled.
internal class HideIfEnabledAction(private val isEnabled: Boolean, private val receiver: CompositeBookingActivity) : () -> Unit {
    /**
     * isEnabled is fixed at construction, so later changes do not affect this action.
     */
    override fun invoke() = if (isEnabled) receiver.handleFallback() else Unit
}
