/*
 * Click callbacks for a driving screen; only onBannerClick receives an argument, the clicked
 * Banner.
 */
package app.driving

import app.booking.model.Banner

interface DrivingCallbacks {
    val onBannerClick: (Banner) -> Unit
    val onCancelClick: () -> Unit
    val onChatClick: () -> Unit
    val onConfirmNumberClick: () -> Unit
    val onDriverProfileClick: () -> Unit
    val onFareInfoClick: () -> Unit
}
