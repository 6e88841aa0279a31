/*
 * Holds a property reference to the order state's destination step validation.
 */
package com.kakao.logistics.feature.order

internal val DestinationStepValidationProperty = OrderState::destinationStepValidation
