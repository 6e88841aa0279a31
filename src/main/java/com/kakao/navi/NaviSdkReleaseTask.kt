package com.kakao.navi

import app.taxi.tiara.EventBus

/** Posted when the SDK is released: tells an open guide screen to close its navigation view. */
class NaviSdkReleaseTask : Runnable {
    override fun run() {
        EventBus.post(NaviSdkEvent)
    }
}

/** The SDK was released. */
object NaviSdkEvent
