package com.kakao.rentcar.presentation.home

import delivery.DeliveryArgs

/**
 * The delivery product: opens the older delivery screen with no saved searches; its result comes
 * back to the home's delivery launcher.
 */
class OpenDeliveryAction(private val activity: HomeActivity) : Function0<Unit> {
    override fun invoke() {
        activity.deliveryLauncher.launch(DeliveryArgs(null))
    }
}
