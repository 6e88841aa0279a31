package com.kakao.japantaxi.extension

/**
 * The state of a request a view model makes, as its screens observe it: loading, its result, or
 * the failure.
 */
sealed class Resource<out T> {
    object Loading : Resource<Nothing>()
    data class Success<out T>(val data: T) : Resource<T>()
    data class Error(val throwable: Throwable) : Resource<Nothing>()
}
