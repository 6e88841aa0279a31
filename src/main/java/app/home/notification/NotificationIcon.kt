package app.home.notification

import androidx.annotation.DrawableRes

/**
 * Pairs a drawable with the screen reader text spoken for it.
 */
data class NotificationIcon(
    @DrawableRes val resId: Int,
    val contentDescription: String
)
