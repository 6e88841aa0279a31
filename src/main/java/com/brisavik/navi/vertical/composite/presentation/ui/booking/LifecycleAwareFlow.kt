package com.brisavik.navi.vertical.composite.presentation.ui.booking

import event.BookingRefreshEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Wraps the upstream flow so events only reach the collector while the activity is started.
public class LifecycleAwareFlow(private val flow: Flow<BookingRefreshEvent>, private val activity: CompositeBookingActivity) : Flow<BookingRefreshEvent> {
    /**
     * Events emitted while the activity is below STARTED are dropped, not buffered, and upstream
     * collection keeps running.
     */
    override suspend fun collect(collector: FlowCollector<BookingRefreshEvent>) { flow.collect(LifecycleAwareCollector(collector, activity)) }
}
