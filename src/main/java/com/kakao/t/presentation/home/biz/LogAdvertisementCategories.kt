package com.kakao.t.presentation.home.biz

import com.kakao.t.library.catalog.domain.model.DisplayCategory
import log.Logger
import tiara.TiaraEvent
import tiara.logTiara

/**
 * 액션 로깅
 */
internal fun logAdvertisementCategories(
    categories: List<DisplayCategory>,
    fragment: BizHomeMainFragment
) {
    // Any failure is only logged, so logging never interrupts the caller.
    try {
        categories.forEach { item ->
            if (item.isAdvertisement) {
                logTiara(
                    tracker = fragment.tiaraTracker,
                    tiaraEvent = TiaraEvent.Action(
                        actionName = "홈_비즈니스탭_카테고리_광고_노출",
                        pathMeta = mapOf(
                            "id" to item.id.toString()
                        )
                    )
                )
            }
        }
    } catch (e: Exception) {
        Logger.w(e)
    }
}
