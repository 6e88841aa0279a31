package com.kakao.rentcar.presentation.camera.preuse.detail

import com.airbnb.mvrx.MavericksViewModel

/**
 * View model of the pre-use photo pager: the page shown, counted from 1.
 */
class DetailPhotoPagerViewModel(initialState: DetailPhotoPagerState) : MavericksViewModel<DetailPhotoPagerState>(initialState) {

    fun onPageSelected(position: Int) = setState { copy(currentPageNum = position + 1) }
}
