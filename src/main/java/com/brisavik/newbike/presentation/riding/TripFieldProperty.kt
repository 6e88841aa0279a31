/*
 * Holds a property reference that reads the trip field from any State.
 */
package com.brisavik.newbike.presentation.riding

internal val TripFieldProperty = State::trip
