package com.kakao.rentcar.presentation.home

/**
 * The home's close button: finishes the home activity.
 */
class FinishActivityAction(private val activity: HomeActivity) : Function0<Unit> {
    override fun invoke() {
        activity.finish()
    }
}
