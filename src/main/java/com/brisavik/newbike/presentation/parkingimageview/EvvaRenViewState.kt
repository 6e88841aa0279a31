package com.brisavik.newbike.presentation.parkingimageview

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.MavericksState
import com.brisavik.newbike.domain.model.EvvaRen
import com.brisavik.newbike.presentation.base.widget.RatingButton
import evvaren.EvvaRenViewArgs

internal data class EvvaRenViewState(
    val evvaRen: EvvaRen,
    val selectedRating: RatingButton.Rating = RatingButton.Rating.NONE,
    val sendRatingAsync: Async<Unit> = Uninitialized,
    val reportAsync: Async<Unit> = Uninitialized,
) : MavericksState {
    /**
     * Args supply only the image, so the rating starts at NONE and both async fields at Uninitialized.
     */
    constructor(args: EvvaRenViewArgs) : this(
        evvaRen = args.evvaRen,
    )
}
