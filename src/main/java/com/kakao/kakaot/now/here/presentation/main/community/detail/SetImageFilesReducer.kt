/*
 * Replaces replyImagePathList with the given list outright, so passing an empty list clears any
 * earlier entries.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import java.io.File

internal class SetImageFilesReducer(private val files: List<File>) : (NowHereCommunityState) -> NowHereCommunityState {
    override fun invoke(state: NowHereCommunityState): NowHereCommunityState =
        state.copy(replyImagePathList = files)
}
