package com.kakao.t.platformcore.debt

/**
 * Carries a CollectError, so handlers can catch it and read the cause.
 */
data class CollectException(val error: CollectError) : RuntimeException()
