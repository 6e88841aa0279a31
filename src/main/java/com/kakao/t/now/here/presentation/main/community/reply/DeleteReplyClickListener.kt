/*
 * Click handler for the delete confirmation that ignores the passed dialog and asks the reply view
 * model to delete the reply with the item's id.
 */
package com.kakao.t.now.here.presentation.main.community.reply

import android.content.DialogInterface
import app.nowhere.model.NowHereFeedItem

internal class DeleteReplyClickListener(private val activity: NowHereCommunityReplyActivity, private val item: NowHereFeedItem) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        activity.getReplyViewModel().deleteReply(item.id)
    }
}
