/*
 * Current step: CheckPinStatusScene starts with a null status and can carry a fetched one, while
 * ManagementScene records the easyPay flag.
 */
package com.kakao.t.platformcore.presenter.pin.management

import app.pin.model.PinStatusResponse

sealed class PinScene {
    data class CheckPinStatusScene(val pinStatusResponse: PinStatusResponse? = null) :
        PinScene()

    data class ManagementScene(val easyPay: Boolean) : PinScene()
}
