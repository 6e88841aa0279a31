/*
 * Sends one tiara exposure event for each category flagged as an advertisement, tagged with its
 * id, and never lets a failure reach the caller.
 */
package com.kakao.t.presentation.home.biz

import analytics2.AnalyticsEvent
import analytics2.logTiara
import app.displaycategory.DisplayCategory
import timber.log.Timber

/**
 * 액션 로깅
 */
internal fun logAdvertisementCategories(
    categories: List<DisplayCategory>,
    fragment: BizHomeMainFragment
) {
    // The try wraps the whole loop, so an exception stops logging for the remaining categories;
    // with three ads and a failure on the second, the third is not logged.
    try {
        categories.forEach { item ->
            if (item.isAdvertisement) {
                fragment.tiaraTracker.logTiara(
                    AnalyticsEvent.NewTiaraEvent(
                        actionName = "홈_비즈니스탭_카테고리_광고_노출",
                        eventMetas = mapOf(
                            "id" to item.id.toString()
                        )
                    )
                )
            }
        }
    } catch (e: Exception) {
        // Failures are only logged as warnings.
        Timber.w(e)
    }
}
