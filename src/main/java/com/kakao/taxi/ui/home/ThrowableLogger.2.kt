package com.kakao.taxi.ui.home

import xj0.Logger

/**
 * Used as an error handler; throwables are logged at warning level.
 */
class ThrowableLogger(private val logger: Logger.Tree) : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        logger.w(throwable)
    }
}
