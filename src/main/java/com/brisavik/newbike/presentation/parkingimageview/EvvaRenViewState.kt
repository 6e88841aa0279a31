package com.brisavik.newbike.presentation.parkingimageview

import M5.b_2
import M5.d0_2
import M5.u_2
import com.brisavik.newbike.domain.model.EvvaRen
import com.brisavik.newbike.presentation.base.widget.RatingButton
import evvaren.EvvaRenViewArgs

internal data class EvvaRenViewState(
    val evvaRen: EvvaRen,
    val selectedRating: RatingButton.Rating = RatingButton.Rating.NONE,
    val sendRatingAsync: b_2<Unit> = d0_2,
    val reportAsync: b_2<Unit> = d0_2,
) : u_2 {
    /**
     * Args supply only the image, so the rating starts at NONE and both async fields at d0_2.
     */
    constructor(args: EvvaRenViewArgs) : this(
        evvaRen = args.evvaRen,
    )
}
