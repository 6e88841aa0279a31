/*
 * Reads the current feed search parameters, which may be null, from a main screen state.
 */
package com.kakao.t.now.here.presentation.main

import app.nowhere.model.NowHereFeedSearchParams

internal object SearchParamsProperty {

    fun get(state: NowHereMainState): NowHereFeedSearchParams? {
        return state.searchParams
    }

}
