/*
 * Selects the top notices load state from a HomeState, with untyped content.
 */
package com.kakao.t.presentation.home.tabs

import com.airbnb.mvrx.Async
import com.kakao.t.presentation.home.HomeState

internal object TopNoticesAsyncProperty {
    operator fun get(it: HomeState): Async<*> = it.topNoticesAsync
}
