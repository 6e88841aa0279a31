/*
 * Reads the business-notices Async from HomeState, exposing it as a star-projected Async.
 */
package com.kakao.t.presentation.home.biz

import com.airbnb.mvrx.Async
import com.kakao.t.presentation.home.HomeState

internal object BizNoticesAsyncProperty {

    internal fun get(
        state: HomeState
    ): Async<*> =
        state.bizNoticesAsync
}
