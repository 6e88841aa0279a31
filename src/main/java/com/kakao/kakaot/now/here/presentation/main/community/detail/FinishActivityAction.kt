/*
 * A no-argument callback that closes the detail activity when invoked.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

internal class FinishActivityAction(
    private val activity: NowHereCommunityDetailActivity
) : Function0<Unit> {
    override fun invoke() {
        activity.finish()
    }
}
