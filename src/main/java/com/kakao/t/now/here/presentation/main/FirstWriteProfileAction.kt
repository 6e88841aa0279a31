/*
 * Shows the first-write profile dialog for the state's user and hands it HCodeWriteFeedAction as
 * its follow-up, then records on the view model that the user tried to write.
 */
package com.kakao.t.now.here.presentation.main

import app.media.showFirstWriteProfileDialog

internal class FirstWriteProfileAction(
    private val state: NowHereMainState,
    private val activity: NowHereMainActivity
) : () -> Unit {
    override fun invoke() {
        // Without a user, no dialog is shown and nothing is recorded.
        val user = state.user ?: return
        activity.showFirstWriteProfileDialog(user, activity.profileLauncher, HCodeWriteFeedAction(state, activity))
        activity.viewModel.setUserTryWriteFeed()
    }
}
