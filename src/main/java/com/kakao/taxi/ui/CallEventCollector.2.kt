package com.kakao.taxi.ui

import push.CallEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class CallEventCollector(
    private val activity: WaitingActivity
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Handling touches the activity, so it runs on the main dispatcher; any value other than a
        // CallEvent fails the cast.
        withContext(Dispatchers.Main) {
            CallEventHandler(value as CallEvent, activity).handle()
        }
    }
}
