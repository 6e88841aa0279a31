/*
 * Installs one global RxJava error handler at app creation. Each error is logged through Timber
 * and then passed to reportError.
 */
package com.kakao.t.app

import com.kakao.t.Application
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins
import timber.log.Timber
import java.util.concurrent.CancellationException

/**
 * RxJava 전역 에러 핸들러를 등록한다.
 *
 * [UndeliverableException], [CancellationException]은 로그만 남기고,
 * 그 외의 에러는 현재 스레드의 uncaughtExceptionHandler로 전달한다.
 */
class RxJavaPluginsDelegate : AppCreateDelegate {

    override val priority: Int = 8

    override fun onCreate(application: Application) {

        // Logs first, then reports. For UndeliverableException and CancellationException, this
        // means the error reaches Timber.e twice.
        val errorHandler: (Throwable?) -> Unit = { error ->
            Timber.e(error)

            reportError(error!!)
        }

        RxJavaPlugins.setErrorHandler { error ->
            errorHandler.invoke(error)
        }
    }

    private fun reportError(throwable: Throwable): Unit = Thread.currentThread().let { thread ->
        when {
            throwable !is UndeliverableException && throwable !is CancellationException -> {
                // Other errors take the same path as an uncaught throw on the thread where RxJava
                // reported them.
                thread.uncaughtExceptionHandler.uncaughtException(thread, throwable)
            }

            else -> {
                Timber.e(throwable)
            }
        }
    }
}
