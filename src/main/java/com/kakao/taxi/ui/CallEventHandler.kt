/*
 * Clears the activity's needskip flag, then has its view model fetch the event's call by id.
 */
package com.kakao.taxi.ui

import push.CallEvent
class CallEventHandler(
    private val event: CallEvent,
    private val activity: WaitingActivity
) {
    fun handle() {
        activity.needskip = false
        activity.vm.getCall(event.call.id)
    }
}
