/*
 * Property reference to State's currentLocation, usable as a selector.
 */
package com.brisavik.newbike.presentation.riding

internal val currentLocationProperty = State::currentLocation
