/*
 * Wraps a CollectError in an unchecked exception so it can be thrown and later unpacked by
 * callers.
 */
package com.kakao.t.platform_v2.debt

internal data class CollectException(
    val error: CollectError,
) : RuntimeException()
