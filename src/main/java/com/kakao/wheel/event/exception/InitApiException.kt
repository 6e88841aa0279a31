/*
 * Unchecked exception that keeps the given throwable as its cause.
 */
package com.kakao.wheel.event.exception

class InitApiException(throwable: Throwable) : RuntimeException(throwable)
