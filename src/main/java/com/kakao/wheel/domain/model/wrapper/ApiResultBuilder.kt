/*
 * Collects optional suspend callbacks through a configuration lambda that runs in the constructor,
 * then dispatches one ApiResult to them in build. A success passes its value to the success
 * callback. Any failure first runs the general failure callback, then the gateway or non-gateway
 * handler, whose Boolean says whether it dealt with the error. A cancellation invokes nothing.
 * Each setter replaces any earlier handler, so only the last registration counts.
 */
package com.kakao.wheel.domain.model.wrapper

import app.error.getDefaultMessage
import app.util.toast

import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.wheel.vertical.plugin.WheelPlugin

class ApiResultBuilder<T>(init: ApiResultBuilder<T>.() -> Unit) {

    private var successWithResult: (suspend (T) -> Unit)? = null
    private var failure: (suspend (Throwable) -> Unit)? = null
    /**
     * Return true to mark the gateway error as handled.
     */
    private var gatewayException: (suspend (GatewayException) -> Boolean)? = null
    private var nonGatewayException: (suspend (Throwable) -> Boolean)? = null

    /**
     * Runs the caller's configuration block, so handlers have to be registered inside it before
     * build is called.
     */
    init {
        init(this)
    }

    // Handlers returning false (or missing) fall back to a default error toast
    internal suspend fun build(apiResult: ApiResult<T>) {
        when (apiResult) {
            is ApiResult.Success -> {
                // With no success callback set, the result is dropped.
                successWithResult?.invoke(apiResult.result)
            }
            is ApiResult.Failure -> {
                // The general failure callback runs for both failure kinds, in addition to the
                // specific handler and its possible toast rather than instead of them.
                failure?.invoke(apiResult.exception)
                when (apiResult) {
                    is ApiResult.Failure.Gateway -> {
                        val result = gatewayException?.invoke(apiResult.gatewayException) ?: false
                        if (!result) {
                            toast(
                                WheelPlugin.applicationContext,
                                apiResult.gatewayException.getDefaultMessage(WheelPlugin.applicationContext, false)
                            )
                        }
                    }
                    is ApiResult.Failure.NonGateway -> {
                        val result = nonGatewayException?.invoke(apiResult.nonGatewayException) ?: false
                        if (!result) {
                            toast(
                                WheelPlugin.applicationContext,
                                apiResult.nonGatewayException.getDefaultMessage(WheelPlugin.applicationContext, false)
                            )
                        }
                    }
                }
            }
            is ApiResult.Cancel -> Unit
        }
    }

    fun onSuccess(function: suspend (result: T) -> Unit) {
        successWithResult = function
    }

    fun onFailure(function: suspend (throwable: Throwable) -> Unit) {
        failure = function
    }

    fun onGatewayException(function: suspend (gatewayException: GatewayException) -> Boolean) {
        gatewayException = function
    }

    fun onNonGatewayException(function: suspend (nonGatewayException: Throwable) -> Boolean) {
        nonGatewayException = function
    }
}
