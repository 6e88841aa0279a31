/*
 * Supplies a reusable single-item callback that discards its feed item and returns Unit.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import app.nowhere.model.NowHereFeedItem

internal object NoOpItemClickCallback : (NowHereFeedItem) -> Unit {
    override fun invoke(item: NowHereFeedItem) = Unit
}
