/*
 * Returns a copy of the state with the first reply image path equal to the file removed.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import java.io.File

class RemoveReplyImageState(private val file: File) : (NowHereCommunityState) -> NowHereCommunityState {
    /**
     * If the file is not in the list, the copy has the same contents.
     */
    override fun invoke(state: NowHereCommunityState): NowHereCommunityState = state.copy(
        replyImagePathList = state.replyImagePathList.toMutableList().apply { remove(file) }.toList(),
    )
}
