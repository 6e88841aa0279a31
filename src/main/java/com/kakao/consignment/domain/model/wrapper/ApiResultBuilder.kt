/*
 * Collects optional callbacks through a DSL block and dispatches one ApiResult to them. The init
 * block runs in the constructor and fills the nullable handler fields; build then picks the branch
 * by result type. On failure the general callback runs first, then the gateway or non-gateway
 * handler, and a toast from getDefaultMessage appears unless that handler returned true.
 */
package com.kakao.consignment.domain.model.wrapper

import app.error.getDefaultMessage
import app.util.toast
import com.kakao.consignment.vertical.ConsignPlugin
import com.kakao.t.library.core.util.exception.GatewayException

class ApiResultBuilder<T>(init: ApiResultBuilder<T>.() -> Unit) {
    private var successWithResult: (suspend (result: T) -> Unit)? = null
    private var failure: (suspend (throwable: Throwable) -> Unit)? = null

    private var gatewayException: (suspend (gatewayException: GatewayException) -> Boolean)? = null
    private var nonGatewayException: (suspend (nonGatewayException: Throwable) -> Boolean)? = null

    init {
        init()
    }

    internal suspend fun build(apiResult: ApiResult<T>) {
        when (apiResult) {
            is ApiResult.Success -> {
                successWithResult?.invoke(apiResult.result)
            }

            is ApiResult.Failure -> {
                // Runs for both failure kinds, before the specific handler and regardless of its
                // answer.
                failure?.invoke(apiResult.exception)
                when (apiResult) {
                    is ApiResult.Failure.Gateway -> {
                        // A missing handler yields null, which is not equal to true, so isHandled
                        // is false and the toast is shown; for example, with no onGatewayException
                        // call every gateway failure toasts.
                        val isHandled = gatewayException?.invoke(apiResult.gatewayException) == true
                        if (!isHandled) {
                            toast(
                                ConsignPlugin.applicationContext,
                                apiResult.gatewayException.getDefaultMessage(ConsignPlugin.applicationContext, false)
                            )
                        }
                    }

                    is ApiResult.Failure.NonGateway -> {
                        val isHandled = nonGatewayException?.invoke(apiResult.nonGatewayException) == true
                        if (!isHandled) {
                            toast(
                                ConsignPlugin.applicationContext,
                                apiResult.exception.getDefaultMessage(ConsignPlugin.applicationContext, false)
                            )
                        }
                    }
                }
            }

            is ApiResult.Cancel -> {
            }
        }
    }

    /**
     * Each setter replaces any earlier callback, so only the last call per kind in init takes
     * effect.
     */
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
