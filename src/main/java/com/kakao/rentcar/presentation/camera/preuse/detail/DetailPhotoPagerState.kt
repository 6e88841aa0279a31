/*
 * Holds the photo list and page counters. Built from the navigation args, it sets the photos and
 * their count as the total, leaving the current page null.
 */
package com.kakao.rentcar.presentation.camera.preuse.detail

import com.airbnb.mvrx.MavericksState
import com.kakao.rentcar.presentation.camera.preuse.PreUseItem.PhotoItem

data class DetailPhotoPagerState(
    val photoItems: List<PhotoItem> = listOf(),
    val currentPageNum: Int? = null,
    val totalPageNum: Int? = null
) : MavericksState {
    constructor(args: DetailPhotoPagerArgs) : this(
        photoItems = args.photoItems,
        totalPageNum = args.photoItems.size
    )
}
