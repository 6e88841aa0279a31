/*
 * Feeds each action event to a new ActionEventHandler; collectLatest cancels unfinished handling
 * once a newer event arrives.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.booking

import kotlinx.coroutines.flow.collectLatest

internal class ActionEventCollector(
    private val activity: CompositeBookingActivity,
) {
    suspend operator fun invoke() {
        activity.viewModel.actionEvent.collectLatest(ActionEventHandler(activity))
    }
}
