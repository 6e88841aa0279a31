package com.kakao.taxi.ui.home

import animation.AnimationUtils

/**
 * A suspend wrapper lets callers sequence the info slide-up with other steps.
 */
internal suspend fun slideUpInfo(fragment: OptionSelectFragment) {
	AnimationUtils.slideUp(fragment.binding.itemUnavailableInfoWrapper.root)
}
