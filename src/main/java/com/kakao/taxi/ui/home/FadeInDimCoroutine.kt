/*
 * Fades in the fragment's dim background view from a coroutine.
 */
package com.kakao.taxi.ui.home

import app.location8.fadeIn

internal suspend fun fadeInDim(fragment: OptionSelectFragment) {
	fragment.viewBinding.bgDim.fadeIn()
}
