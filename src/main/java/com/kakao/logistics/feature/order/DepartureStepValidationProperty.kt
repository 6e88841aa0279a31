/*
 * Holds a property reference to the order state's departure step validation.
 */
package com.kakao.logistics.feature.order

internal val DepartureStepValidationProperty = OrderState::departureStepValidation
