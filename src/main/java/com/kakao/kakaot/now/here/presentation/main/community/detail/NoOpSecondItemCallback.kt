/*
 * Supplies another reusable single-item callback that ignores its feed item and returns Unit.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import app.nowhere.model.NowHereFeedItem

internal object NoOpSecondItemCallback : (NowHereFeedItem) -> Unit {
    override fun invoke(item: NowHereFeedItem) = Unit
}
