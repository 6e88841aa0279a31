/*
 * Carries an exception mechanism, a throwable and a thread behind getters. The class body only
 * sets them to null.
 */
package com.kakao.adfit.common.matrix.exception

import com.kakao.adfit.mechanism.ExceptionMechanism

class ExceptionMechanismException : RuntimeException() {
    private var mechanism: ExceptionMechanism? = null
    private var throwable: Throwable? = null
    private var thread: Thread? = null

    fun getMechanism(): ExceptionMechanism? = mechanism

    fun getThread(): Thread? = thread

    fun getThrowable(): Throwable? = throwable

    companion object
}
