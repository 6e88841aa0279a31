package com.brisavik.newbike.presentation.lasttrack

import M5.b_2
import M5.d0_2
import M5.i_2
import M5.u_2
import com.brisavik.newbike.domain.model.LastTrack
import com.brisavik.newbike.domain.model.Location
import lasttrack.LastTrackArgs

data class LastTrackState(
    val lastTrack: LastTrack? = null,
    val reportEnable: Boolean = false,
    val location: Location? = null,
    val reportAsync: b_2<Unit> = d0_2
) : u_2 {

    /**
     * Only the track and report flag come from args; location starts null and reportAsync at d0_2.
     */
    constructor(args: LastTrackArgs) : this(args.lastTrack, args.reportEnable)

    /**
     * True only while reportAsync is an i_2.
     */
    val isLoading
        get() = reportAsync is i_2
}
