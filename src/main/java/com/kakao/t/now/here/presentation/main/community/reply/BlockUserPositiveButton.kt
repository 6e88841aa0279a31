/*
 * Makes the block dialog's confirm button destructive with the text 확인, and sets its click to a
 * BlockConfirmHandler that gets the same activity and feed item.
 */
package com.kakao.t.now.here.presentation.main.community.reply

import app.dialog.StandardDialogScope
import app.nowhere.model.NowHereFeedItem

internal class BlockUserPositiveButton(private val activity: NowHereCommunityReplyActivity, private val item: NowHereFeedItem) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(button: StandardDialogScope.ButtonSpecBuilder) {
        button.destructive(true)
        button.text("확인")
        button.onClick(BlockConfirmHandler(activity, item))
    }
}
