/*
 * Maps isModify to MODIFY when true or FLAG when false, then passes that action and the captured
 * item to onAction. Only after that is menuExpanded set to false, so an exception from onAction
 * leaves the menu open.
 */
package com.kakao.kakaot.now.here.presentation.main.community.detail

import androidx.compose.runtime.MutableState
import app.nowhere.model.NowHereFeedItem
import nowhere.NowHereReplyAction

/**
 * 댓글 수정하기 / 신고하기 공용 클릭 콜백
 */
internal class ReplyModifyOrFlagAction(
    private val isModify: Boolean,
    private val onAction: (NowHereReplyAction, NowHereFeedItem) -> Unit,
    private val item: NowHereFeedItem,
    private val menuExpanded: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        val action = if (isModify) NowHereReplyAction.MODIFY else NowHereReplyAction.FLAG
        onAction(action, item)
        menuExpanded.value = false
    }
}
