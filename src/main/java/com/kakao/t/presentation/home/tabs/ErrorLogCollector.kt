package com.kakao.t.presentation.home.tabs

import xj0.Logger

class ErrorLogCollector {

    suspend operator fun invoke(failure: Throwable) {
        // Failures are only logged at warning level; nothing is rethrown.
        Logger.Forest.w(failure)
    }
}
