/*
 * Turns a menu tap into a reply action. The isDelete flag picks DELETE when true and BLOCK when
 * false, and that action goes to onAction with the captured item. Only after that is the shared
 * menuExpanded state set to false, so if onAction throws, the menu stays open.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import androidx.compose.runtime.MutableState
import app.nowhere.model.NowHereFeedItem
import nowhere.NowHereReplyAction

/**
 * 댓글 삭제하기 / 사용자 차단 공용 클릭 콜백
 */
internal class ReplyDeleteOrBlockAction(
    private val isDelete: Boolean,
    private val onAction: (NowHereReplyAction, NowHereFeedItem) -> Unit,
    private val item: NowHereFeedItem,
    private val menuExpanded: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        val action = if (isDelete) NowHereReplyAction.DELETE else NowHereReplyAction.BLOCK
        onAction(action, item)
        menuExpanded.value = false
    }
}
