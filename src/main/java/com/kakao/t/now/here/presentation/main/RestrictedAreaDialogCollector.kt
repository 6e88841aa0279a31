/*
 * Handles a restricted-area open request: with an id it only shows a toast; without one it shows a
 * dialog for the request's location, and the dialog's callback asks the view model to request
 * opening that area by code.
 */
package com.kakao.t.now.here.presentation.main

import app.media.getRestrictedAreaDialog
import app.nowhere.model.RestrictAreaOpenRequest
import app.ui.util.showSafely
import app.ui.util.toast

internal class RestrictedAreaDialogCollector(
    private val viewModel: NowHereMainViewModel,
    private val activity: NowHereMainActivity
) {

    suspend fun collect(value: RestrictAreaOpenRequest) {
        value.id?.let {
            activity.toast("조금만 기다려주세요!\n준비중인 지역입니다.")
        } ?: run {

            // An already visible dialog is left as it is
            activity.dialog?.run {
                if (isShowing) return
            }

            // A request without a location still gets a dialog, and its callback then makes no
            // request.
            val address = value.location?.displayName ?: ""

            // The dialog is stored on the activity so the next request can check whether it is
            // still showing; a null result is stored but not shown.
            activity.dialog = activity.getRestrictedAreaDialog(activity, address) {
                value.location?.let {
                    activity.viewModel.requestRestrictAreaOpen(it.code)
                }
            }.also { it?.showSafely() }
        }
    }
}
