package com.brisavik.navi.vertical.composite.presentation.ui.booking

import event.BookingRefreshEvent
import kotlinx.coroutines.flow.FlowCollector

// Type-tests the emission and forwards only BookingRefreshEvent values.
public class BookingEventCollector(private val collector: FlowCollector<Any?>) : FlowCollector<Any?> { override suspend fun emit(value: Any?) { if (value is BookingRefreshEvent) { collector.emit(value) } } }
