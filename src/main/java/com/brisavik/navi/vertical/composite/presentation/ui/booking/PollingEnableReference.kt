/*
 * Passes the canBuy flag straight to the view model's togglePolling.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.booking

internal class PollingEnableReference(private val viewModel: BookingViewModel) : suspend (Boolean) -> Unit {
    override suspend fun invoke(canBuy: Boolean) {
        viewModel.togglePolling(canBuy)
    }
}
