package com.kakao.wheel.domain.model.api

/**
 * Failure extends Result<Nothing>, so with covariant T any failure fits every Result<T>.
 */
sealed class Result<out T> {
    data class Success<out T>(val value: T): Result<T>()

    /**
     * Sealed, so a when over failures can be exhaustive.
     */
    sealed class Failure: Result<Nothing>() {
        object Network: Failure()
    }
}
