package com.kakao.rentcar.presentation.home

/**
 * Shows the activity's progress dialog.
 */
class ShowProgressAction(private val activity: HomeActivity) : Function0<Unit> {
    override fun invoke() {
        activity.showProgressDialog()
    }
}
