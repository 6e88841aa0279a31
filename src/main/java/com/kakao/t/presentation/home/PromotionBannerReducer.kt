/*
 * Reducer storing the promotion custom-info Async result in customInfoModelAsync on a state copy.
 */
package com.kakao.t.presentation.home

import app.home.promotion.HomeCustomInfo

private val HomeViewModel.retryPromotionBannerReducer: HomeState.(com.airbnb.mvrx.Async<HomeCustomInfo>) -> HomeState
    inline get() = { it ->
        copy(
            customInfoModelAsync = it
        )
    }
