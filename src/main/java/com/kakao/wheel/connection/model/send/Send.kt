/*
 * Open base for SEND-typed messages; subclasses add their own payload fields.
 */
package com.kakao.wheel.connection.model.send

open class Send : Base("SEND")
