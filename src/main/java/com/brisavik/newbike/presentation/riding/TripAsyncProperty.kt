/*
 * Holds a property reference that reads tripAsync from any State.
 */
package com.brisavik.newbike.presentation.riding

internal val TripAsyncProperty = State::tripAsync
