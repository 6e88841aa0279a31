/*
 * Refreshes the user's info and, if the returned blockedUsers list contains that user's own id,
 * stores that entry in userBlockedResult via FindBlockedUserAction and SetBlockedUserReducer; a
 * null result or no match changes nothing.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import app.nowhere.model.User
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

internal class BlockedUserCheckAction(
    private val viewModel: CommunityDetailViewModel,
    private val user: User,
    private val onError: (Throwable) -> Unit,
) : suspend (CoroutineScope) -> Unit by {
    try {
        viewModel.userRepository.updateUserInfo(listOf(user.userId))?.blockedUsers
            ?.find { it.userId == user.userId }
            ?.let { with(viewModel) { FindBlockedUserAction(user = it).executeAsync(reducer = SetBlockedUserReducer) } }
    } catch (e: CancellationException) {
        // Rethrown so cancellation ends the coroutine instead of reaching onError or reportError.
        throw e
    } catch (e: Throwable) {
        onError(e)
        viewModel.reportError(e)
    }
}
