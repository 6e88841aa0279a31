/*
 * Compares by equality, returning true only for LoadStateSuccess; every other load state gives
 * false.
 */
package com.kakao.taxi.ui

import state.LoadState
internal object StateMatchPredicate : (LoadState) -> Boolean {
    override fun invoke(loadState: LoadState) = loadState == LoadState.LoadStateSuccess
}
