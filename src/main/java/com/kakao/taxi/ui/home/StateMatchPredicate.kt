/*
 * Predicate that is true only when the load state equals LoadState.Success.
 */
package com.kakao.taxi.ui.home

import state.LoadState
internal object StateMatchPredicate : (LoadState) -> Boolean {

    override fun invoke(state: LoadState): Boolean {
        return state == LoadState.Success
    }
}
