/*
 * Reads the feed's reply list, possibly null, out of a community state.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

object FeedRepliesProperty : (NowHereCommunityState) -> List<*>? {
    override fun invoke(state: NowHereCommunityState): List<*>? {
        return state.feedReplies
    }
}
