package com.kakao.wheel.connection.model.send

import app.constants.AppConstants

/**
 * Every outgoing message carries a type tag; code defaults to AppConstants.SERVICE_ID.
 */
open class Base(val type: String, val code: String = AppConstants.SERVICE_ID)
