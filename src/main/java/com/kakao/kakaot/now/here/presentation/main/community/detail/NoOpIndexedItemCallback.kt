/*
 * Supplies one reusable callback that takes a feed item and an index and ignores both.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import app.nowhere.model.NowHereFeedItem

internal object NoOpIndexedItemCallback : (NowHereFeedItem, Int) -> Unit {
    override fun invoke(item: NowHereFeedItem, index: Int) = Unit
}
