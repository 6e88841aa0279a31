/*
 * Declares an exception type that carries no message, cause or other data.
 */
package com.kakao.t.library.network.exception

class ServiceUnavailableException : Exception()
