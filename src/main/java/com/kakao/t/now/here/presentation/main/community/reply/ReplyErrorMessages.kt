package com.kakao.t.now.here.presentation.main.community.reply

import app.error.getDefaultMessage
import app.ui.util.toast
import com.kakao.t.library.core.util.exception.GatewayException

/**
 * Shows a failed reply action as a toast, as the main community screen does: gateway errors with
 * code 95020 are dropped without a message, and a failure while showing the toast is ignored.
 */
internal fun NowHereCommunityReplyActivity.showError(error: Throwable) {
    try {
        if (error is GatewayException && error.code == 95020) {
            return
        }
        toast(error.getDefaultMessage(this, false))
    } catch (e: Exception) {
        // 메시지 표시 실패는 무시
    }
}
