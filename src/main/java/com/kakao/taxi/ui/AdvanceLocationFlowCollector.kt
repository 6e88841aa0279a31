/*
 * Runs on the main thread for each event from the bus and applies it to the riding screen; every
 * value must be an AdvanceLocationEvent, or the cast throws.
 */
package com.kakao.taxi.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import push.AdvanceLocationEvent
class AdvanceLocationFlowCollector(private val activity: RidingActivity) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        withContext(Dispatchers.Main) {
            AdvanceLocationUpdate(value as AdvanceLocationEvent, activity).update()
        }
    }
}
