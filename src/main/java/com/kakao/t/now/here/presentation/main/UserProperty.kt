/*
 * Reads the current user, which may be null, from a main screen state.
 */
package com.kakao.t.now.here.presentation.main

import app.nowhere.model.UserMe

internal object UserProperty {

    fun get(state: NowHereMainState): UserMe? {
        return state.user
    }
}
