package com.kakao.t.library.core.util

/**
 * A value still being loaded, or the loaded [ResourceSuccess.value]; the [E] side names the
 * kind of failure a stream may report beside it.
 */
sealed class Either<out E, out T> {
    object Loading : Either<Nothing, Nothing>()

    data class ResourceSuccess<out T>(val value: T) : Either<Nothing, T>()
}
