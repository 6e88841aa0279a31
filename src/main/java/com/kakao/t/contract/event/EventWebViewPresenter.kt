package com.kakao.t.contract.event

import android.app.Activity
import com.kakao.t.presentation.event.PromotionPreferences
import io.reactivex.disposables.CompositeDisposable

/**
 * Drives the event web view: "close" finishes the screen; "do not show again" first stores
 * [eventUrl] as a prevented promotion event (when there is one), then finishes the screen.
 */
class EventWebViewPresenter(
    private val activity: Activity,
    private val eventUrl: String?,
    private val promotionPreferences: PromotionPreferences
) {
    private val disposables = CompositeDisposable()

    fun onAttach(view: EventWebViewView) {
        disposables.add(view.close().subscribe { activity.finish() })
        disposables.add(view.neverShowAgain().subscribe {
            eventUrl?.let { promotionPreferences.setPreventPromotionEvent(it) }
            activity.finish()
        })
    }

    fun onDetach() = disposables.clear()
}
