/*
 * Exception carrying the LocationState bottom sheet to show when it is thrown.
 */
package com.kakao.galnemex.presentation.map

import app.booking.model2.LocationState

class SameLocationException(val bottomSheet: LocationState) : Exception()
