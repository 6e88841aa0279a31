/*
 * Counts the slots left for reply images against a limit of one: none picked gives 1, one gives 0,
 * two gives -1.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

object ReplyImageRemainingCount : (NowHereCommunityState) -> Int {
    override fun invoke(state: NowHereCommunityState): Int {
        return 1 - state.replyImagePathList.size
    }
}
