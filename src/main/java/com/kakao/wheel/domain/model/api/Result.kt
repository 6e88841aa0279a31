/*
 * Models an outcome as either Success holding a value or a Failure, whose only case here is
 * Network. getOrNull and map unwrap or transform Success and return any Failure unchanged.
 */
package com.kakao.wheel.domain.model.api

sealed class Result<out T> {
    data class Success<out T>(val value: T): Result<T>()

    sealed class Failure: Result<Nothing>() {
        object Network: Failure()
    }
}

fun <T> Result<T>.getOrNull(): T? {
    return when (this) {
        is Result.Success -> this.value
        is Result.Failure -> null
    }
}

fun <T, R> Result<T>.map(mapper: (T) -> R): Result<R> {
    // Failure extends Result<Nothing>, so it can be returned as Result<R> without rebuilding it.
    return when (this) {
        is Result.Success -> Result.Success(mapper(this.value))
        is Result.Failure -> this
    }
}
