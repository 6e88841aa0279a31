package com.kakao.wheel.connection.model.send

import com.kakao.wheel.config.AlarmConfig

/**
 * Every outgoing message carries a type tag; code defaults to AlarmConfig.SERVICE_ID.
 */
open class Base(val type: String, val code: String = AlarmConfig.SERVICE_ID)
