package com.kakao.parking.domain

/**
 * The user left a parking step on purpose; the screens show no error for it.
 */
class UserCancellationException(message: String? = null) : RuntimeException(message)
