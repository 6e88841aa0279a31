package com.kakao.parking.presenter

import com.kakao.parking.api.model.Pick

/** The receipt of one pick of the history, as [HistoryDetailPresenter] drives it. */
interface HistoryDetailView {

    fun setPick(pick: Pick)

    /** Closes the screen: without a pick there is nothing to show. */
    fun finish()
}
