/*
 * Exception carrying a message, a cause or both, used to log recoverable errors as non-fatal.
 */
package com.kakao.rentcar.vertical

class RentcarNonFatalException : Exception {
    constructor(message: String) : super(message)
    constructor(throwable: Throwable) : super(throwable)
    constructor(message: String, throwable: Throwable) : super(message, throwable)
}
