/*
 * Handles a tap on the notice area by logging an analytics event with the current slide's notice
 * id and opening the notice screen for that id.
 */
package com.kakao.t.presentation.home.biz

import android.view.View
import androidx.lifecycle.lifecycleScope
import analytics2.AnalyticsEvent
import analytics2.logTiara
import app.identity.IntentFactory

internal class NoticeClickHandler(
    private val fragment: BizHomeMainFragment
) : (View) -> Unit {

    override fun invoke(view: View) {
        // The block waits until the fragment's lifecycle is at least created, so the slider item
        // is read when the block runs, not at the moment of the tap.
        fragment.lifecycleScope.launchWhenCreated {
            val id = fragment.noticeSlider
                .currentItem
                .id
                .toString()
            fragment.tiaraTracker.logTiara(
                AnalyticsEvent.NewTiaraEvent(
                    actionName = "홈_비즈니스_공지사항클릭",
                    eventMetas = mapOf(
                        "id" to id
                    )
                )
            )
            // Uses the same string id as the analytics event, so both always refer to the one
            // notice.
            fragment.startActivity(IntentFactory.bizNotice(fragment.requireContext(), id))
        }
    }
}
