/*
 * Runs suspending calls and wraps their outcome in ApiResult, with helpers to read or transform
 * it. apiResult turns a returned value into Success and a caught Exception into Cancel, Gateway or
 * NonGateway failure, logging all but cancellations. The other runners delegate to apiResult.
 */
package com.kakao.wheel.domain.model.wrapper

import com.kakao.t.library.core.util.exception.GatewayException

import timber.log.Timber

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

@Suppress("TooGenericExceptionCaught")
suspend fun <T> apiResult(
    block: suspend () -> T
): ApiResult<T> {

    return try {
        ApiResult.Success(block.invoke())
    } catch (e: Exception) {
        if (e !is CancellationException) {
            Timber.Forest.e(e)
        }

        when (e) {
            is CancellationException -> {
                ApiResult.Cancel(e)
            }
            is GatewayException -> {
                ApiResult.Failure.Gateway(e)
            }
            else -> {
                ApiResult.Failure.NonGateway(e)
            }
        }
    }
}

suspend fun <T> coroutineApiResult(
    block: suspend CoroutineScope.() -> T
): ApiResult<T> {
    return apiResult {
        // coroutineScope lets the block start child coroutines; a failing child cancels the scope
        // and its exception is rethrown here for apiResult to classify.
        coroutineScope(block)
    }
}

suspend fun <T> executeApiResult(block: suspend () -> T, init: ApiResultBuilder<T>.() -> Unit?) =
    apiResult(block).also {
        // The builder handlers run on the finished result, which is then returned unchanged.
        ApiResultBuilder<T> { init() }.build(it)
    }

/**
 * Runs for every variant; an exception from block propagates instead of returning.
 */
suspend fun <T> ApiResult<T>.finally(block: suspend () -> Unit): ApiResult<T> = this.also { block.invoke() }

fun <T> ApiResult<T>.getOrNull() = when (this) {
    is ApiResult.Success -> result
    is ApiResult.Failure -> null
    is ApiResult.Cancel -> null
}

@Throws(Exception::class)
fun <T> ApiResult<T>.getOrThrow() = when (this) {
    is ApiResult.Success -> result
    is ApiResult.Failure -> throw exception
    is ApiResult.Cancel -> throw cancellationException
}

inline fun <T, R> ApiResult<T>.map(
    success: (T) -> R,
    failure: (Exception) -> R
) = when (this) {
    is ApiResult.Success -> success(result)
    is ApiResult.Failure -> failure(exception)
    is ApiResult.Cancel -> failure(cancellationException)
}
