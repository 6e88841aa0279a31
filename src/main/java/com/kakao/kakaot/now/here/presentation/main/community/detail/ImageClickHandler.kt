/*
 * Opens the image pager over the feed's picture URLs. The pager starts at the tapped image's
 * position within that list.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import app.media.getImagePagerIntent
import app.nowhere.model.NowHereFeedItem

internal class ImageClickHandler(private val activity: NowHereCommunityDetailActivity) : (NowHereFeedItem, Int) -> Unit {

    override fun invoke(nowHereFeed: NowHereFeedItem, imagePosition: Int) {
        activity.startActivity(getImagePagerIntent(activity, nowHereFeed.pictureUrls, imagePosition))
    }
}
