/*
 * Opens the image pager activity on a feed item's picture URLs, starting at the tapped index.
 */
package com.kakao.t.now.here.presentation.main.community.reply

import app.nowhere.model.NowHereFeedItem
import app.media.getImagePagerIntent

class ImagePagerHandler(
    private val activity: NowHereCommunityReplyActivity
) : (NowHereFeedItem, Int) -> Unit {

    override fun invoke(item: NowHereFeedItem, index: Int) {
        activity.startActivity(getImagePagerIntent(activity, item.pictureUrls, index))
    }
}
