/*
 * Moves each destination message event to the main thread and shows it as a notice; every value
 * must be a DestinationMessageEvent.
 */
package com.kakao.taxi.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import push.DestinationMessageEvent

class NoticeEventFlowCollector(private val activity: RidingActivity) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        withContext(Dispatchers.Main) {
            NoticeShowAction(value as DestinationMessageEvent, activity).show()
        }
    }
}
