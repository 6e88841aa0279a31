/*
 * Shared callback object that takes a feed item and has no effect.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import app.nowhere.model.NowHereFeedItem

private object NoOpItemCallback : Function1<NowHereFeedItem, Unit> {
    override fun invoke(it: NowHereFeedItem) = Unit
}
