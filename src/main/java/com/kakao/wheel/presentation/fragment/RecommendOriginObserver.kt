/*
 * On every change, reports to HomeTracker only whether a recommended origin exists; a null value
 * counts as none.
 */
package com.kakao.wheel.presentation.fragment

import androidx.lifecycle.Observer
import com.kakao.wheel.api.model.receive.RecommendedPlace
import app.telvelin.HomeTracker

object RecommendOriginObserver : Observer<RecommendedPlace?> {
    override fun onChanged(recommendOrigin: RecommendedPlace?) {
        HomeTracker.hasRecommendOrigin(recommendOrigin != null)
    }
}
