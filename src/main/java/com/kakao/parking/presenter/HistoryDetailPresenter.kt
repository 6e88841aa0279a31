package com.kakao.parking.presenter

import com.kakao.parking.api.model.Pick
import timber.log.Timber

/**
 * Shows the receipt of a pick the history already holds; the pick comes with the screen's intent,
 * so nothing is loaded again.
 */
class HistoryDetailPresenter {

    private var view: HistoryDetailView? = null

    fun onAttach(view: HistoryDetailView) {
        this.view = view
    }

    fun onDetach() {
        view = null
    }

    fun loadPick(pick: Pick?) {
        if (pick == null) {
            Timber.w("history detail without a pick")
            view?.finish()
            return
        }
        view?.setPick(pick)
    }
}
