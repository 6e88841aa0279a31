/*
 * Throws UnsupportedEnumException naming any string that matches no enum case.
 */
package app.error

import com.kakao.t.library.core.util.exception.UnsupportedEnumException

internal fun enumError(value: String): Nothing =
    throw UnsupportedEnumException("unsupported enum value: $value")
