/*
 * Slides up the unavailable-item info panel from a coroutine.
 */
package com.kakao.taxi.ui.home

import app.location8.slideUp

internal suspend fun slideUpInfo(fragment: OptionSelectFragment) {
	fragment.viewBinding.itemUnavailableInfoWrapper.root.slideUp()
}
