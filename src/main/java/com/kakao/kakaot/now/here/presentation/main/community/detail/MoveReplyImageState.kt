package com.kakao.kakaot.now.here.presentation.main.community.detail

class MoveReplyImageState(private val from: Int, private val to: Int) : (NowHereCommunityState) -> NowHereCommunityState {
    override fun invoke(state: NowHereCommunityState): NowHereCommunityState = state.copy(
        replyImagePathList = state.replyImagePathList.toMutableList().apply {
            // The from index must exist in the list, or this lookup throws.
            val item = this[from]
            // Inserting before the source position shifts the source one place further
            val i = if (from > to) from + 1 else from
            // For example, with [a,b,c], from 2 and to 0, adding gives [c,a,b,c] and removing
            // index 3 leaves [c,a,b].
            add(to, item)
            removeAt(i)
        }
    )
}
