/*
 * Watches for screenshots only between the observed lifecycle's ON_RESUME and ON_PAUSE events,
 * starting and stopping the content observer there. Each detection invokes the supplied callback.
 */
package com.kakao.t.presentation.view.activity

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.koin2.KoinAware
import app.screencapture.ScreenshotContentObserver

class ScreenCaptureDetector(
  private val context: Context,
  private val onScreenCaptureDetected: () -> Unit
) : LifecycleObserver, KoinAware {
  private val screenCaptureObserver = ScreenshotContentObserver(context) { onScreenCaptureDetected() }

  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  fun onResume() {
    screenCaptureObserver.start()
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
  fun onPause() {
    screenCaptureObserver.stop()
  }
}
