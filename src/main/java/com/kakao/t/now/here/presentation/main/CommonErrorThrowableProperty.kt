/*
 * Reads the shared error throwable, which may be null, from a main screen state.
 */
package com.kakao.t.now.here.presentation.main

internal object CommonErrorThrowableProperty {

    fun get(state: NowHereMainState): Throwable? {
        return state.commonErrorThrowable
    }

}
