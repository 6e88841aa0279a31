package com.kakao.t.presentation.home.biz

import android.view.View
import androidx.lifecycle.lifecycleScope
import navigation.NavigationHelper
import tiara.TiaraEvent
import tiara.TiaraLogger

internal class NoticeClickHandler(
    private val fragment: BizHomeMainFragment
) : (View) -> Unit {

    override fun invoke(view: View) {
        // Deferred until the fragment is at least created. The notice id is read from the slider
        // at that point, not at tap time.
        fragment.lifecycleScope.launchWhenCreated {
            val id = fragment.getNoticeSlider()
                .currentItem
                .id
                .toString()
            TiaraLogger.logTiara(
                tracker = fragment.getTiaraTracker(),
                builder = TiaraEvent.Builder(
                    action = "홈_비즈니스_공지사항클릭",
                    properties = mapOf(
                        "id" to id
                    )
                )
            )
            // Navigation runs after the log call.
            NavigationHelper.navigateTo(fragment, BizNoticeRoute.showBizNotice(id))
        }
    }
}
