/*
 * Accessor that returns the restrictedArea value of the given main state.
 */
package com.kakao.t.now.here.presentation.main

object RestrictedAreaProperty {
    fun get(state: NowHereMainState) = state.restrictedArea
}
