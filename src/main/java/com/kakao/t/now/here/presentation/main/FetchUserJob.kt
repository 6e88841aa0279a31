/*
 * Fetches the user through the repository. Failures other than cancellation go to errorTarget's
 * handleError, not to the caller.
 */
package com.kakao.t.now.here.presentation.main

import java.util.concurrent.CancellationException

internal suspend fun fetchUser(viewModel: NowHereMainViewModel, errorTarget: NowHereMainViewModel) {
    try {
        viewModel.userRepository.fetchNowHereUser()
    } catch (error: CancellationException) {
        throw error
    } catch (error: Throwable) {
        errorTarget.handleError(error)
    }
}
