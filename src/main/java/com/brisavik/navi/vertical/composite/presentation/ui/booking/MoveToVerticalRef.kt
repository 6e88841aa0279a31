/*
 * Turns the activity's moveToVertical into a one-argument function value, and each call passes the
 * VerticalCode unchanged to the same receiver.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.booking

import app.vertical3.VerticalCode

// Callback bound to CompositeBookingActivity.moveToVertical.
internal class MoveToVerticalRef(private val receiver: CompositeBookingActivity) : (VerticalCode) -> Unit {
    override fun invoke(verticalCode: VerticalCode) = receiver.moveToVertical(verticalCode)
}
