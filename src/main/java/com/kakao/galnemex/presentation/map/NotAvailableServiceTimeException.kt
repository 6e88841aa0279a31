/*
 * Exception whose payload is narrowed to a LocationState.Fare bottom sheet.
 */
package com.kakao.galnemex.presentation.map

import app.booking.model2.LocationState

class NotAvailableServiceTimeException(val bottomSheet: LocationState.Fare) : Exception()
