/*
 * Dialog callback that logs one analytics event and leaves the dialog untouched.
 */
package com.kakao.bike.presentation.screen.main

import android.content.DialogInterface
import app.analytics.bike.event.tracker.AnalyticsLogger

internal object NotFoundBikePopupNoClick : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {
        AnalyticsLogger.mainNotFoundBikePopupNo()
    }
}
