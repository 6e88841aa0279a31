package com.kakao.taxi.ui.home

import timber.log.Timber

private object ThrowableLogger : Function1<Throwable?, Unit> {
    override fun invoke(p1: Throwable?) {
        val throwable: Throwable? = p1
        // Logs at warn level, passing a null throwable to Timber as it is.
        Timber.Forest.w(throwable)
    }
}
