package com.kakao.t.now.here.presentation.main

import model.NowHereUserMe

internal object UserProperty {

    fun get(state: NowHereMainState): NowHereUserMe? {
        return state.user
    }
}
