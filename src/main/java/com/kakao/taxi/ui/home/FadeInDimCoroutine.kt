package com.kakao.taxi.ui.home

import animation.AnimationUtils

/**
 * A suspend wrapper lets callers sequence the dim fade-in with other steps.
 */
internal suspend fun fadeInDim(fragment: OptionSelectFragment) {
	AnimationUtils.fadeIn(fragment.binding.bgDim)
}
