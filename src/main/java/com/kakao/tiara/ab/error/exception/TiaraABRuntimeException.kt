/*
 * Open, module-internal unchecked exception built from a cause, a message, or both.
 */
package com.kakao.tiara.ab.error.exception

internal open class TiaraABRuntimeException : RuntimeException {
    constructor(exception: Exception) : super(exception)
    constructor(message: String) : super(message)
    constructor(message: String, cause: Throwable) : super(message, cause)
}
