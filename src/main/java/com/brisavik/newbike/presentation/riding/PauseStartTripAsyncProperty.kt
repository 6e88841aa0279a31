/*
 * Holds a property reference that reads pauseStartTripAsync from any State.
 */
package com.brisavik.newbike.presentation.riding

internal val PauseStartTripAsyncProperty = State::pauseStartTripAsync
