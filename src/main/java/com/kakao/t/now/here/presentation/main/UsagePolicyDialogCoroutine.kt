/*
 * Shows the restricted-user dialog with the usage policy link when this restriction value differs
 * from the one the view model returns, then logs an exposure event; failures other than
 * cancellation are logged as warnings.
 */
package com.kakao.t.now.here.presentation.main

import app.media.showRestrictedUserDialog
import java.util.concurrent.CancellationException

internal class UsagePolicyDialogCoroutine(
    private val activity: NowHereMainActivity,
    private val it: String,
    private val tree: timber.log.Timber.Forest
) {

    suspend fun run() {
        try {
            // The dialog is shown only when the stored restriction differs from this one
            if (activity.viewModel.getUserRestricted() != it) {
                // The callback stores this value as the restriction that the check above compares
                // against.
                activity.showRestrictedUserDialog(it, activity.sharedRepository.nowHereUsagePolicyWebUrl) {
                    activity.viewModel.setUserRestricted(it)
                }
                // The event is logged once the dialog is requested, whether or not its callback
                // runs.
                activity.logEvent("지금여기_이용제한안내_노출")
            }
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            tree.w(t)
        }
    }

}
