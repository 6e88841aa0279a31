package com.kakao.taxi.ui.home

import helper.ViewHelper

/**
 * Fades out the item-info dim layer; it must be called from a coroutine.
 */
internal suspend fun OptionDetailFragment.fadeOutItemInfoBgDim() {
    val localBgDimItemInfo = viewBinding.bgDimItemInfo
    ViewHelper.fadeOut(localBgDimItemInfo)
}
