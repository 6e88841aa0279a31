/*
 * Reads the common error throwable out of a main state, for use as a property selector.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import com.kakao.t.now.here.presentation.main.NowHereMainState

object CommonErrorThrowableProperty : (NowHereMainState) -> Throwable? {
    override fun invoke(state: NowHereMainState): Throwable? {
        return state.commonErrorThrowable
    }
}
