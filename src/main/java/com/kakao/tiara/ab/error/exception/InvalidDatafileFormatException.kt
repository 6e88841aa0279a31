/*
 * Unchecked exception for a badly formatted datafile, built from a cause, a message, or both.
 */
package com.kakao.tiara.ab.error.exception

class InvalidDatafileFormatException : RuntimeException {
    constructor(exception: Exception) : super(exception)
    constructor(message: String) : super(message)
    constructor(message: String, cause: Throwable) : super(message, cause)
}
