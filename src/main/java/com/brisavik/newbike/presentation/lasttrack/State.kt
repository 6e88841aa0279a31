/*
 * Holds immutable Mavericks state for the async progress of loading a last track and of a report,
 * plus the loaded track, location and device, which all start empty.
 */
package com.brisavik.newbike.presentation.lasttrack

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.brisavik.newbike.domain.model.Device
import com.brisavik.newbike.domain.model.LastTrack
import com.brisavik.newbike.domain.model.Location

data class State(
        val lastTrackAsync: Async<LastTrack> = Uninitialized,
        val lastTrack: LastTrack? = null,
        val location: Location? = null,
        val device: Device? = null,
        val reportAsync: Async<Unit> = Uninitialized,
) : MavericksState
