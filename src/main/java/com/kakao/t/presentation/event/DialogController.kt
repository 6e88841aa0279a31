package com.kakao.t.presentation.event

import android.app.Activity

/**
 * Closes the dialog-styled screen it was built for.
 */
class DialogController(private val activity: Activity) {
    fun close() {
        activity.finish()
    }
}
