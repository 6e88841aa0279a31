/*
 * Unchecked exception that keeps the given throwable as its cause.
 */
package com.kakao.wheel.event.exception

class InitAfterNoNetworkApiException(throwable: Throwable) : RuntimeException(throwable)
