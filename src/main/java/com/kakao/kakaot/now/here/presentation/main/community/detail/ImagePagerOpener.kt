/*
 * Opens the image pager when one of a feed item's pictures is tapped, passing all of the item's
 * picture URLs together with the tapped index.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import app.media.getImagePagerIntent
import app.nowhere.model.NowHereFeedItem

internal class ImagePagerOpener(
    private val activity: NowHereCommunityDetailActivity
) : Function2<NowHereFeedItem, Int, Unit> {
    override fun invoke(
        item: NowHereFeedItem,
        index: Int
    ) {
        activity.startActivity(
            getImagePagerIntent(
                activity,
                item.pictureUrls,
                index
            )
        )
    }
}
