/*
 * Zero-argument click action that passes the item captured at construction to onItemClick.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import app.nowhere.model.NowHereFeedItem

private class ItemClickAction(
    private val onItemClick: (NowHereFeedItem) -> Unit,
    private val item: NowHereFeedItem
) : Function0<Unit> {
    override fun invoke() {
        onItemClick(item)
    }
}
