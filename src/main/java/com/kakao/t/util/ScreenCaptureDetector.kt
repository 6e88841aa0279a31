/*
 * Relays screenshot events from a content observer to a callback, active only between the
 * lifecycle owner's resume and pause, once the detector is registered as that owner's observer.
 */
package com.kakao.t.util

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.screencapture.ScreenshotContentObserver

class ScreenCaptureDetector(
    private val context: Context,
    private val onScreenCaptureDetected: () -> Unit
) : DefaultLifecycleObserver {

    /**
     * One observer is created per detector and reused on every resume and pause cycle.
     */
    private val captureMonitor = ScreenshotContentObserver(context) {
        onScreenCaptureDetected()
    }

    // 화면이 보이는 동안에만 캡처를 감지
    override fun onResume(owner: LifecycleOwner) {
        captureMonitor.start()
    }

    override fun onPause(owner: LifecycleOwner) {
        captureMonitor.stop()
    }
}
