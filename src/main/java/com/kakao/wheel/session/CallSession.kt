package com.kakao.wheel.session

import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.ui.base.WheelBaseActivity

/**
 * The call a designated-driver screen is showing. Opening a session makes it the current one and
 * the shared current call id follows it, so pushes and syncs go to that call.
 */
class CallSession(val call: WheelCall) {

    init {
        current = this
        WheelBaseActivity.currentCallId = call.id
    }

    companion object {
        /** The last session opened, or null before any. */
        @JvmStatic
        var current: CallSession? = null
            private set
    }
}
