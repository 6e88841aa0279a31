/*
 * Blocks a feed item's author once the confirming dialog is accepted, and routes any failure to
 * the activity's error display.
 */
package com.kakao.t.now.here.presentation.main.community.reply

import android.content.DialogInterface
import app.nowhere.model.NowHereFeedItem

class BlockConfirmHandler(
    private val activity: NowHereCommunityReplyActivity,
    private val item: NowHereFeedItem
) : (DialogInterface) -> Unit {

    override fun invoke(it: DialogInterface) {
        activity.getReplyViewModel().blockUser(item.user, BlockFailureHandler(activity))
    }
}
