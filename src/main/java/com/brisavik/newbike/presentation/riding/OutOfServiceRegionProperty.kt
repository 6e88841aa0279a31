/*
 * Holds a property reference that reads isOutOfServiceRegion from any State.
 */
package com.brisavik.newbike.presentation.riding

internal val OutOfServiceRegionProperty = State::isOutOfServiceRegion
