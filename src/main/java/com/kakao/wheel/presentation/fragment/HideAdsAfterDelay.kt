/*
 * Waits 50 milliseconds, then hides the fragment's ads through its bannerController.
 */
package com.kakao.wheel.presentation.fragment

import kotlinx.coroutines.delay

internal suspend fun PostDispatchFragment.hideAdsAfterDelay() {
    delay(50)
    bannerController.setAdsVisible(false)
}
