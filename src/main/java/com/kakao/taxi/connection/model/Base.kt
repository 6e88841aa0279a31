package com.kakao.taxi.connection.model

/**
 * base type
 */
open class Base(val type: String, val code: String = "TAXI")
