package com.brisavik.navi.vertical.composite.presentation.ui.booking

import androidx.lifecycle.Lifecycle
import event.BookingRefreshEvent
import kotlinx.coroutines.flow.FlowCollector

// Forwards an event only while the activity is at least STARTED.
public class LifecycleAwareCollector(private val collector: FlowCollector<BookingRefreshEvent>, private val activity: CompositeBookingActivity) : FlowCollector<BookingRefreshEvent> { override suspend fun emit(value: BookingRefreshEvent) { if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) { collector.emit(value) } } }
