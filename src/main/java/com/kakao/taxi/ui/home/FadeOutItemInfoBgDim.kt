/*
 * Suspending extension that fades out the fragment's bgDimItemInfo view.
 */
package com.kakao.taxi.ui.home

import app.location8.fadeOut

internal suspend fun OptionDetailFragment.fadeOutItemInfoBgDim() {
    val localBgDimItemInfo = viewBinding.bgDimItemInfo
    localBgDimItemInfo.fadeOut()
}
