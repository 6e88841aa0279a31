package com.kakao.wheel.push.event

import com.kakao.wheel.domain.model.api.WheelCall

/** Published on [com.kakao.wheel.util.RxBus] to show [message] on the screen of [call]. */
data class ShowToastEvent(val call: WheelCall, val message: String?)
