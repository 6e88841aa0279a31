package com.kakao.t.now.here.presentation.main.community.reply

import app.nowhere.model.NowHereFeedItem
import app.media.FeedHelper

class ImagePagerHandler(
    private val activity: NowHereCommunityReplyActivity
) : (NowHereFeedItem, Int) -> Unit {

    override fun invoke(item: NowHereFeedItem, index: Int) {
        // The index is the start position within the item's pictureUrls.
        activity.startActivity(FeedHelper.getImagePagerIntent(activity, item.pictureUrls, index))
    }
}
