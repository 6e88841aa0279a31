/*
 * Wraps a CollectError in an unchecked exception; data-class equality compares the wrapped error.
 */
package com.kakao.t.platformcore.debt

import com.kakao.t.platform_v2.debt.CollectError

internal data class CollectException(val error: CollectError) : RuntimeException()
