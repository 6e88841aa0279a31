package com.kakao.wheel.domain.model.api

fun <T> Result<T>.getOrNull(): T? {
    return when (this) {
        is Result.Success -> this.value
        is Result.Failure -> null
    }
}

/**
 * A Failure passes through unchanged; mapper runs only on Success values.
 */
fun <T, R> Result<T>.map(mapper: (T) -> R): Result<R> {
    return when (this) {
        is Result.Success -> Result.Success(mapper(this.value))
        is Result.Failure -> this
    }
}
