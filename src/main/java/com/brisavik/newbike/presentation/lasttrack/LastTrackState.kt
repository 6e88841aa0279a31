package com.brisavik.newbike.presentation.lasttrack

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.brisavik.newbike.domain.model.LastTrack
import com.brisavik.newbike.domain.model.Location
import lasttrack.LastTrackArgs

data class LastTrackState(
    val lastTrack: LastTrack? = null,
    val reportEnable: Boolean = false,
    val location: Location? = null,
    val reportAsync: Async<Unit> = Uninitialized
) : MavericksState {

    /**
     * Only the track and report flag come from args; location starts null and reportAsync at Uninitialized.
     */
    constructor(args: LastTrackArgs) : this(args.lastTrack, args.reportEnable)

    /**
     * True only while reportAsync is Loading.
     */
    val isLoading
        get() = reportAsync is Loading
}
