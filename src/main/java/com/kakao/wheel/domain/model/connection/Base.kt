/*
 * Base message holding a type tag and a service code that defaults to AppConstants.SERVICE_ID.
 */
package com.kakao.wheel.domain.model.connection

import app.constants.AppConstants

open class Base(
    val type: String,
    val code: String = AppConstants.SERVICE_ID
)
