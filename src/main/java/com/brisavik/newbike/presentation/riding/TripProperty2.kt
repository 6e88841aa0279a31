package com.brisavik.newbike.presentation.riding

/**
 * Property reference to State.trip, usable as a getter on State.
 */
internal val TripProperty2 = State::trip
