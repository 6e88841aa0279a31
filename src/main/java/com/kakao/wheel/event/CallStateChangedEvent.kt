package com.kakao.wheel.event

import com.kakao.wheel.domain.model.api.WheelCall

/** Published on [com.kakao.wheel.util.RxBus] when a call's state changed; carries the call as it is now. */
data class CallStateChangedEvent(val call: WheelCall)
