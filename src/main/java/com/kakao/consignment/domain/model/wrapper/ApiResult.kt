/*
 * Wraps suspending calls in ApiResult, which separates success, cancellation, gateway failures and
 * other failures, then lets an ApiResultBuilder react to the outcome. executeApiResult runs the
 * block through apiResult, which catches and classifies, then passes that result to the builder
 * and returns it unchanged. The extension helpers read the wrapped value afterwards.
 */
package com.kakao.consignment.domain.model.wrapper

import com.kakao.t.library.core.util.exception.GatewayException
import java.util.concurrent.CancellationException
import timber.log.Timber

sealed class ApiResult<out T> {

    data class Success<T>(val result: T) : ApiResult<T>()

    data class Cancel(
        val cancellationException: CancellationException
    ) : ApiResult<Nothing>()

    sealed class Failure(
        val exception: Exception
    ) : ApiResult<Nothing>() {
        data class Gateway(
            val gatewayException: GatewayException
        ) : Failure(gatewayException)

        data class NonGateway(
            val nonGatewayException: Exception
        ) : Failure(nonGatewayException)
    }
}

private suspend fun <T> apiResult(
    block: suspend () -> T,
): ApiResult<T> {
    return try {
        ApiResult.Success(block())
    } catch (e: Exception) {
        // Cancellation is kept out of the error log; every other caught exception is logged before
        // it is classified.
        if (e !is CancellationException) {
            // NOTE: Log every exception except cancellation exception.
            Timber.e(e)
        }

        when {
            // Cancellation is tested first because it also reaches this catch as an Exception; a
            // GatewayException becomes Gateway and anything else NonGateway.
            e is CancellationException -> ApiResult.Cancel(e)
            e is GatewayException -> ApiResult.Failure.Gateway(e)
            else -> ApiResult.Failure.NonGateway(e)
        }
    }
}

/**
 * The default init makes both handlers return true, marking every failure handled so the builder
 * shows no toast.
 */
suspend fun <T> executeApiResult(
    block: suspend () -> T,
    init: ApiResultBuilder<T>.() -> Unit = {
        onGatewayException { true }
        onNonGatewayException { true }
    },
): ApiResult<T> {
    return apiResult(block).apply {
        ApiResultBuilder(init).build(this)
    }
}

/**
 * Runs this block as executeApiResult does, without the default toasts; any failure's exception is
 * handed to failureHandler.
 */
suspend fun <T> (suspend () -> T).executeApiResult(
    failureHandler: suspend (throwable: Throwable) -> Unit = {},
): ApiResult<T> = executeApiResult(this) {
    onFailure(failureHandler)
    onGatewayException { true }
    onNonGatewayException { true }
}

suspend inline fun <T> ApiResult<T>.finally(
    block: suspend () -> Unit,
): ApiResult<T> {
    block()
    return this
}

fun <T> ApiResult<T>.getOrNull(): T? {
    return when (this) {
        is ApiResult.Success<T> -> result
        is ApiResult.Failure -> null
        is ApiResult.Cancel -> null
    }
}

/**
 * Unlike getOrNull, rethrows the stored exception, so cancellation still propagates to the caller.
 */
fun <T> ApiResult<T>.getOrThrow(): T {
    return when (this) {
        is ApiResult.Success<T> -> result
        is ApiResult.Failure -> throw exception
        is ApiResult.Cancel -> throw cancellationException
    }
}

fun <T, R> ApiResult<T>.map(
    success: (value: T) -> R,
    failure: (exception: Exception) -> R,
): R {
    return when (this) {
        is ApiResult.Success<T> -> success(result)
        is ApiResult.Failure -> failure(exception)
        is ApiResult.Cancel -> failure(cancellationException)
    }
}
