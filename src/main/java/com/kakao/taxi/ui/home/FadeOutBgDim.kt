package com.kakao.taxi.ui.home

import helper.ViewHelper

/**
 * Fades out the main dim layer, not the item-info dim layer.
 */
internal suspend fun OptionDetailFragment.fadeOutBgDim() {
    ViewHelper.fadeOut(viewBinding.bgDim)
}
