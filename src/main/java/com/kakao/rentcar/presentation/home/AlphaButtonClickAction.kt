package com.kakao.rentcar.presentation.home

import timber.log.Timber

/**
 * The Debug button of non-production builds; the debug tools it opened are not part of this
 * build, so the tap is only logged (as the current home's test playground button does).
 */
class AlphaButtonClickAction(private val activity: HomeActivity) : Function0<Unit> {
    override fun invoke() {
        Timber.i("debug tools are not part of this build (%s)", activity.localClassName)
    }
}
