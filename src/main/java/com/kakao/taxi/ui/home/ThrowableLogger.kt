/*
 * Logs a throwable, which may be null, as a warning. The instance writes to the Timber tree it was
 * given, while the companion writes through Timber's shared forest.
 */
package com.kakao.taxi.ui.home

import timber.log.Timber

internal class ThrowableLogger(private val logger: Timber.Tree) : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        logger.w(throwable)
    }

    private companion object : Function1<Throwable?, Unit> {
        override fun invoke(throwable: Throwable?) {
            Timber.Forest.w(throwable)
        }
    }
}
