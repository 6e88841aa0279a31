/*
 * Reads the state's cancelCallSuccess value through index syntax, as
 * CancelCallSuccessProperty[state].
 */
package com.kakao.taxi.ui.home

import com.kakao.taxi.presentation.afterdispatch.AfterDispatchingFragmentState

object CancelCallSuccessProperty {

    operator fun get(state: AfterDispatchingFragmentState) = state.cancelCallSuccess
}
