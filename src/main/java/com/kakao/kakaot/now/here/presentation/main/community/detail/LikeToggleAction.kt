/*
 * Passes the clicked feed to the activity's feed writer to toggle its like. No like state is read
 * or changed here.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import app.nowhere.model.NowHereFeedItem

internal class LikeToggleAction(private val activity: NowHereCommunityDetailActivity) : (NowHereFeedItem) -> Unit {

    override fun invoke(clickItem: NowHereFeedItem) = activity.feedWriter().toggleLikeFeed(clickItem)
}
