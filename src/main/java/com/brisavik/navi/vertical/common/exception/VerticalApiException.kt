/*
 * Sorts API failures into a sealed hierarchy of network, server and unexpected errors, and each
 * one keeps the original throwable as its cause. The private constructor means only the nested
 * classes can extend it. parse does not pick the subtype itself; it hands the throwable to
 * AppRuntime.delegate.network.parseException.
 */
package com.brisavik.navi.vertical.common.exception

import retrofit2.Retrofit
import app.runtime.AppRuntime

sealed class VerticalApiException private constructor(
    message: String,
    val throwable: Throwable
) : RuntimeException(message, throwable) {
    class NetworkErrException(throwable: Throwable, errorMessage: String) :
        VerticalApiException(errorMessage, throwable)
    class ServerErrException(
        val code: Int,
        val errorCode: String?,
        throwable: Throwable,
        val errorMessage: String
    ) : VerticalApiException(errorMessage, throwable) {
        /**
         * Replaces the base format with the HTTP code, errorCode (which may be null) and the
         * server message.
         */
        override fun toString() =
            "httpCode:$code errorCode:$errorCode serverErrorMessage:$errorMessage"
    }

    class UnexpectedException(throwable: Throwable, errorMessage: String) :
        VerticalApiException(errorMessage, throwable)

    /**
     * For example, a NetworkErrException prints as [NetworkErrException] : followed by its cause's
     * toString.
     */
    override fun toString(): String {
        return "[${javaClass.simpleName}] : $throwable"
    }

    companion object {
        @JvmStatic
        fun parse(retrofit: Retrofit, throwable: Throwable): VerticalApiException {
            return AppRuntime.delegate.network.parseException(throwable)
        }
    }
}
