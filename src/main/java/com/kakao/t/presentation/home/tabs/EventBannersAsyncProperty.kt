/*
 * Selects the asynchronous event banner list from a HomeState through an index-style get operator.
 */
package com.kakao.t.presentation.home.tabs

import com.airbnb.mvrx.Async
import com.kakao.t.data.model.remote.EventBanner
import com.kakao.t.presentation.home.HomeState

internal object EventBannersAsyncProperty {
    operator fun get(it: HomeState): Async<List<EventBanner>> = it.eventBannersAsync
}
