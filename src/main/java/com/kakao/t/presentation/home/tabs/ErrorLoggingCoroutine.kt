package com.kakao.t.presentation.home.tabs

import logging.Logger

/**
 * Logs the throwable at warning level and returns; it is never rethrown.
 */
internal suspend fun logError(throwable: Throwable) {
    Logger.w(throwable)
}
