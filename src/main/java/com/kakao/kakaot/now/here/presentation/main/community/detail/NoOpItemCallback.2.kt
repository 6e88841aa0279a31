package com.kakao.kakaot.now.here.presentation.main.community.detail

import app.nowhere.model.NowHereFeedItem

/**
 * A shared stateless instance that ignores the item and always compares equal to itself.
 */
internal object NoOpItemCallback : (NowHereFeedItem) -> Unit {
    override fun invoke(item: NowHereFeedItem) = Unit
}
