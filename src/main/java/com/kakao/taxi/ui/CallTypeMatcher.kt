/*
 * Predicate that is true only when a load state equals LoadStateSuccess.
 */
package com.kakao.taxi.ui

import state.LoadState
object CallTypeMatcher : (LoadState) -> Boolean {
    override fun invoke(state: LoadState): Boolean {
        return state == LoadState.LoadStateSuccess
    }
}
