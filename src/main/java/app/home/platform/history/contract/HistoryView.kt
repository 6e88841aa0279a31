package app.home.platform.history.contract

import io.reactivex.Observable

interface HistoryView {
    /** Product codes the user picks in the product filter. */
    fun productSelectionChanged(): Observable<String>
}
