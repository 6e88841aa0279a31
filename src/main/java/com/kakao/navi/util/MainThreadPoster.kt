package com.kakao.navi.util

import android.os.Handler
import android.os.Looper

/** Runs tasks on the main thread, after what is queued there now. */
object MainThreadPoster {
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    fun post(task: Runnable) {
        handler.post(task)
    }
}
