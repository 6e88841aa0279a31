package com.kakao.t.data.api

import com.kakao.t.library.core.util.exception.GatewayException

/**
 * [GatewayException]을 원인으로 감싸는 예외.
 */
class HandledGatewayException(override val cause: GatewayException) : Exception()
