/*
 * Wraps any Throwable as an unchecked exception and keeps it as the cause.
 */
package com.kakao.wheel.constants

class InitPaymentFailException(throwable: Throwable) : RuntimeException(throwable)
