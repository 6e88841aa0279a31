package com.kakao.taxi.ui.home

import com.kakao.taxi.presentation.afterdispatch.AfterDispatchingFragmentState

/**
 * Reads isReadyForMakingBusinessCall afresh on each indexer access; this object holds no state.
 */
object ReadyForBusinessCallProperty {

    operator fun get(state: AfterDispatchingFragmentState) = state.isReadyForMakingBusinessCall
}
