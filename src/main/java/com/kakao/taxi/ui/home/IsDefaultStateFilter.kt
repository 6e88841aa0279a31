/*
 * A predicate that is true only when the load state equals LoadStateSuccess.
 */
package com.kakao.taxi.ui.home

import state.LoadState
internal object IsDefaultStateFilter : (LoadState) -> Boolean {
    override fun invoke(it: LoadState) = it == LoadState.LoadStateSuccess
}
