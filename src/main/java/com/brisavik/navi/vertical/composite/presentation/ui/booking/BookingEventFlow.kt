package com.brisavik.navi.vertical.composite.presentation.ui.booking

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Wraps the upstream flow so only BookingRefreshEvent values reach the collector.
public class BookingEventFlow(private val flow: Flow<Any?>) : Flow<Any?> { override suspend fun collect(collector: FlowCollector<Any?>) { flow.collect(BookingEventCollector(collector)) } }
