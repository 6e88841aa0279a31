/*
 * Built the same way as the block confirm button: a destructive button labelled 확인 whose click
 * deletes the item's reply through DeleteReplyClickListener instead of blocking its author.
 */
package com.kakao.t.now.here.presentation.main.community.reply

import app.dialog.StandardDialogScope
import app.nowhere.model.NowHereFeedItem

internal class DeleteReplyPositiveButton(private val activity: NowHereCommunityReplyActivity, private val item: NowHereFeedItem) : (StandardDialogScope.ButtonSpecBuilder) -> Unit {
    override fun invoke(button: StandardDialogScope.ButtonSpecBuilder) {
        button.destructive(true)
        button.text("확인")
        button.onClick(DeleteReplyClickListener(activity, item))
    }
}
