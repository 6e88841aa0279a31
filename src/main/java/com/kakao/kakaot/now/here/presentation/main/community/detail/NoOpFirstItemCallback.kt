/*
 * Supplies one reusable single-item callback that discards the feed item passed to it.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import app.nowhere.model.NowHereFeedItem

internal object NoOpFirstItemCallback : (NowHereFeedItem) -> Unit {
    override fun invoke(item: NowHereFeedItem) = Unit
}
