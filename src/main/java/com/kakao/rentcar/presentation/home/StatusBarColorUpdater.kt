package com.kakao.rentcar.presentation.home

import androidx.core.view.WindowCompat

/**
 * Sets whether the status bar icons are dark (for a light background) or light.
 */
class StatusBarColorUpdater(private val activity: HomeActivity) : Function1<Boolean, Unit> {
    override fun invoke(darkTone: Boolean) {
        WindowCompat.getInsetsController(activity.window, activity.window.decorView).isAppearanceLightStatusBars = darkTone
    }
}
