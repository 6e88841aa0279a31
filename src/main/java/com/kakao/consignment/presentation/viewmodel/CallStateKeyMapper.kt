package com.kakao.consignment.presentation.viewmodel

import com.kakao.consignment.domain.model.api.CallInfo
import com.kakao.consignment.domain.model.api.CallState

// Keys a call info by its state's class and whether the driver's location is known.
object CallStateKeyMapper : (CallInfo) -> Pair<Class<out CallState>, Boolean> {
    /**
     * Two infos with the same state class and location presence give equal keys, whatever their
     * other fields.
     */
    override fun invoke(it: CallInfo): Pair<Class<out CallState>, Boolean> {
        val c = it.state::class.java
        val driver = it.driver
        return c to (driver?.location != null)
    }
}
