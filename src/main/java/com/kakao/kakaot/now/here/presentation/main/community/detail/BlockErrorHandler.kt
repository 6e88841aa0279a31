/*
 * Forwards a failure from blocking a user to the activity's handleError and does nothing else with
 * it.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

internal class BlockErrorHandler(private val activity: NowHereCommunityDetailActivity) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) = activity.handleError(error)
}
