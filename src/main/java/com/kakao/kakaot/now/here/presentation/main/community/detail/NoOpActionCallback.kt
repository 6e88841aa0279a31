/*
 * Supplies one reusable two-argument reply-action callback that ignores both the action and the
 * feed item it receives.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import app.nowhere.model.NowHereFeedItem
import nowhere.NowHereReplyAction

internal object NoOpActionCallback : (NowHereReplyAction, NowHereFeedItem) -> Unit {
    override fun invoke(action: NowHereReplyAction, item: NowHereFeedItem) = Unit
}
