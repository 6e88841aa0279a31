/*
 * Holds a property reference that reads restartTripAsync from any State.
 */
package com.brisavik.newbike.presentation.riding

internal val RestartTripAsyncProperty = State::restartTripAsync
